// Stand-in for the support library's AppCompatActivity (not served with AndroidX; no jetifier runs):
// jiaozivideoplayer's jar only asks whether its context is one, and no activity of this app is, so it
// takes its plain-Activity path (releasing, orientation, window).
package android.support.v7.app;

public class AppCompatActivity {
}
