/*
 * Tests the upload of surveys finished offline. Each test queues surveys with no connection, goes
 * back online, starts MainActivity and clicks its list button. It then checks the dialog shown and
 * the respondent ids saved in the respondent file. The second test points the survey.url system
 * property at a local HTTP server with scripted answers and restores it afterwards.
 */
package wmr.grabsurvey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.Models.ListRespondentModel;

/** Upload the queued surveys from MainActivity. */
public class UploadTest extends SurveyTestBase {

    /**
     * Finishing the same screen once per survey while offline leaves that many respondents queued;
     * connectivity returns only after the loop.
     */
    static void queue(int surveys) throws InterruptedException {
        online(false);
        questions screen = startSurvey(survey(ONE_QUESTION));
        for (int i = 0; i < surveys; i++) {
            finish(screen);
        }
        online(true);
    }

    static void upload() {
        click(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.btnListQuestion);
    }

    @Test
    public void queuedSurveysGetTheirIdsAndMissingFilesCountAsErrors() throws Exception {
        staff();
        queue(3);
        // Deleting the third respondent's file makes it count as an error rather than a failure,
        // so it keeps id 0 while the first two get rising ids.
        new File(BaseModel.____WMRDataFile + BaseModel.loadFileRespondent().get(2).fileName).delete();
        upload();
        assertDialog("Upload success 2, fail 0, error 1 file.");
        List<ListRespondentModel> sent = BaseModel.loadFileRespondent();
        assertTrue(sent.get(0).respondentID > 0);
        assertTrue(sent.get(1).respondentID > sent.get(0).respondentID);
        assertEquals(0, sent.get(2).respondentID);
    }

    @Test
    public void unreadableAnswerStopsTheUploadAndKeepsTheIdsGivenSoFar() throws Exception {
        staff();
        queue(2);
        // A server that gives the first survey id 5 and answers the second with an empty body.
        String[] answers = {"{\"data\":\"5\"}", ""};
        AtomicInteger push = new AtomicInteger();
        // Port 0 takes a free loopback port, and the handler picks its answer by request order,
        // not by path.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", exchange -> {
            byte[] body = answers[push.getAndIncrement()].getBytes(StandardCharsets.UTF_8);
            // A length of -1 makes HttpServer send no body at all, so the second answer is truly
            // empty rather than chunked.
            exchange.sendResponseHeaders(200, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String standIn = System.getProperty("survey.url");
        System.setProperty("survey.url", "http://localhost:" + server.getAddress().getPort() + "/api/");
        try {
            upload();
            assertDialog("Can't upload to server please check again");
        } finally {
            System.setProperty("survey.url", standIn);
            server.stop(0);
        }
        // The id 5 from the first answer stays saved even though the second push failed.
        assertEquals(5, BaseModel.loadFileRespondent().get(0).respondentID);
        assertEquals(0, BaseModel.loadFileRespondent().get(1).respondentID);
    }

    @Test
    public void wrongCodeShowsTheAuthenticationMessage() throws Exception {
        staff();
        queue(1);
        // A CodeCheck that no user holds ends the upload with the authentication message, leaving
        // the queued respondent at id 0.
        BaseModel.____User.CodeCheck = "expired";
        upload();
        assertDialog("Incorrect authentication code. Please Online and Login again");
        assertEquals(0, BaseModel.loadFileRespondent().get(0).respondentID);
    }
}
