package app.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** The resource server: a file by its address, and a catalogue by its name and known version. */
public interface ResourceApi {
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);

    @GET("{name}.json")
    Call<ResponseBody> getResource(@Path("name") String name, @Query("version") String version);
}
