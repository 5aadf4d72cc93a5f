/*
 * Declares four Retrofit POST endpoints that each send a string request body and return a deferred
 * call yielding the response as a string.
 */
package wmr.grabsurvey.functions.RESTClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiService {
    /**
     * Relative paths resolve against the Retrofit instance's base URL.
     */
    @POST("post/user-login")
    Call<String> Login(@Body String requestBody);

    @POST("post/test-api")
    Call<String> test(@Body String requestBody);

    @POST("post/questions/get")
    Call<String> get_question(@Body String requestBody);

    @POST("post/questions-push")
    Call<String> push_question(@Body String requestBody);

}
