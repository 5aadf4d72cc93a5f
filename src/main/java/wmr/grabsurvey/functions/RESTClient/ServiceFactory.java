package wmr.grabsurvey.functions.RESTClient;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import wmr.grabsurvey.functions.CallAPI;

public class ServiceFactory {
    /**
     * The system property "survey.url" points the app at another server; without it BASE_URL is
     * used. Callbacks run on the main thread, since CallAPI's callbacks open and cancel dialogs.
     */
    public static ApiService createService() {
        final Handler main = new Handler(Looper.getMainLooper());
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("survey.url", CallAPI.BASE_URL))
                .addConverterFactory(ScalarsConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        main.post(command);
                    }
                })
                .build();
        return retrofit.create(ApiService.class);
    }
}
