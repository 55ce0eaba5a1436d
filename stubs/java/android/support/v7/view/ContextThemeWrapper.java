// Stand-in for the support library's ContextThemeWrapper (not served with AndroidX; no jetifier runs):
// jiaozivideoplayer's jar only asks whether its context is one; no context of this app is.
package android.support.v7.view;

public class ContextThemeWrapper {
}
