// Stand-in for the download library's speed calculator (fc.c_2 in the calling code); the stand-in
// manager measures no speed.
package fc;

public class c_2 {
}
