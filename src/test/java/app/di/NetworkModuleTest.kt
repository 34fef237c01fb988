/*
 * Robolectric tests for the NetworkModule providers, with a MockWebServer as the only peer. The
 * first test builds the HTTP client from CredentialStore and TimeInterceptor and reads the headers
 * of one recorded request. It depends on the values it writes to the "credentials" preferences
 * being seen by a client built afterwards. The second test checks date parsing and empty-value
 * handling in the provided Gson. The third sends a failing call through ErrorCallAdapterFactory
 * and expects HttpErrorReporter to POST a log entry to LogMethodsFactory.baseUrl. The server is
 * shut down after each test.
 */
package app.di

import com.google.gson.Gson
import error.report.ErrorCallAdapterFactory
import error.report.HttpErrorReporter
import error.report.LogMethodsFactory
import http.TimeInterceptor
import io.reactivex.Single
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import storage.CredentialStore

@RunWith(RobolectricTestRunner::class)
class NetworkModuleTest {

    private val server = MockWebServer()
    /**
     * The test writes the token and tester flag straight into this file and expects the client to
     * pick them up through credentialStore.
     */
    private val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("credentials", 0)
    private val credentialStore = CredentialStore(RuntimeEnvironment.getApplication())

    interface Probe {
        @GET("probe")
        fun probe(): Single<String>
    }

    /**
     * Both fields are nullable so that Gson can leave them null for the empty and null inputs.
     */
    class Sample(val date: Date?, val count: Int?)

    @After
    fun stopServer() = server.shutdown()

    /**
     * Builds a fresh client on each call so that it reads the current preferences, and answers it
     * with one empty queued response.
     */
    private fun headersSent(): Map<String, String> {
        server.enqueue(MockResponse())
        val client = NetworkModule.provideHttpClient(credentialStore, TimeInterceptor())
        /**
         * The body is never read; close() only releases the connection before the server side is
         * inspected.
         */
        client.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        /**
         * OkHttp's toMultimap gives lowercase names, which is why every lookup uses lowercase
         * keys; single() throws if a header was sent twice.
         */
        return server.takeRequest().headers.toMultimap().mapValues { it.value.single() }
    }

    @Test
    fun clientSendsEachHeaderAndTheTesterHeaderOnlyInTesterMode() {
        // commit() writes synchronously, so the values are stored before the client is built.
        preferences.edit().putString("token", "secret").putBoolean("tester_mode", true).commit()
        val headers = headersSent()
        // These are checked only for presence because their values come from the device, the clock
        // or the build.
        for (name in listOf("accept", "platform", "user-agent", "device-model", "os-version", "time", "time-zone")) {
            assertNotNull(name, headers[name])
        }
        assertEquals(credentialStore.deviceId(), headers["device-id"])
        assertEquals(listOf("production", "1.53.02", "Bearer secret"), listOf("tester-api", "app-version", "authorization").map { headers[it] })

        // With tester mode off, a newly built client is expected to drop the tester-api header
        // entirely rather than send it empty.
        preferences.edit().putBoolean("tester_mode", false).commit()
        assertNull(headersSent()["tester-api"])
    }

    @Test
    fun gsonReadsAndWritesDatesAndReadsEmptyValuesAsNull() {
        val gson: Gson = NetworkModule.provideGson()
        // 03:00 at +03:00 is 00:00 UTC, which is why the parsed date equals Date(0); the empty
        // string for an Int is expected to read as null.
        val sample = gson.fromJson("""{"date":"1970-01-01T03:00:00+03:00","count":""}""", Sample::class.java)
        assertEquals(Date(0), sample.date)
        assertNull(sample.count)
        assertNull(gson.fromJson("""{"date":null,"count":7}""", Sample::class.java).date)
        // A round trip through toJson and fromJson must give back the same instant.
        assertEquals(Date(0), gson.fromJson(gson.toJson(Sample(Date(0), 7)), Sample::class.java).date)
    }

    @Test
    fun apiCallThatGetsA500ReachesTheReporterWhichPostsItsLog() {
        // Points the reporter's log POST at the mock server, so that the report is the second
        // request it records.
        LogMethodsFactory.baseUrl = server.url("/api/").toString()
        val reporter = HttpErrorReporter(credentialStore)
        // Here provideApi is only checked for building; the call is made through a separate Probe
        // service that shares the same call adapter factory and reporter.
        assertNotNull(NetworkModule.provideApi(NetworkModule.provideHttpClient(credentialStore, TimeInterceptor()),
            NetworkModule.provideGson(), reporter, credentialStore))
        // MockWebServer answers in queue order: the 500 goes to the probe and the empty 200 to the
        // log POST.
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse())
        val probe = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addCallAdapterFactory(ErrorCallAdapterFactory.create(credentialStore, reporter))
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(Probe::class.java)

        // await() blocks until the Single ends, so the error has passed through the adapter before
        // the requests are read.
        probe.probe().test().await().assertError { it is HttpException && it.code() == 500 }
        // Discards the probe request so that the next take returns the log POST.
        server.takeRequest()
        // The wait allows for a report sent off the test thread; !! fails the test if nothing
        // arrived within 5 seconds.
        val log = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("POST /api/log/internal-error HTTP/1.1", log.requestLine)
        assertEquals(
            """{"host":"shop-mobile","type":"error","description":"${server.url("/probe")} Server Error","api":"production"}""",
            log.body.readUtf8()
        )

        // No response is queued here, so any 404 report would show up as a recorded request; the
        // 300 ms null take expects none.
        reporter.reportException(HttpException(Response.error<Any>(404, ResponseBody.create(null, ""))))
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
    }
}
