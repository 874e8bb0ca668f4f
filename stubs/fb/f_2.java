// Stand-in for Firebase Remote Config's FirebaseRemoteConfigSettings (fb.f_2 in the calling code)
// and its Builder (f_2.a_2, field a: the minimum fetch interval in seconds).
package fb;

public class f_2 {
    public final long minimumFetchIntervalInSeconds;

    public f_2(a_2 builder) {
        minimumFetchIntervalInSeconds = builder.a;
    }

    public static class a_2 {
        public long a = 43200L;
    }
}
