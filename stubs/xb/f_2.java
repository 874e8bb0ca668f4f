// Stand-in for the download library's progress record (xb.f_2 in the calling code); the stand-in
// manager reports progress through the listener's u instead.
package xb;

public class f_2 {
}
