/*
 * Stand-in for the support library's activity base class, under the obfuscated name the app
 * imports; built on the framework Activity with only the members the app calls.
 */
package android.support.v7.a;

import android.app.Activity;
import android.app.FragmentManager;
import android.support.v7.widget.Toolbar;

public class d extends Activity {
    /** Sets the toolbar as the action bar. */
    public void a(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public ActionBar f() {
        return new ActionBar();
    }

    /** The fragment manager. */
    public FragmentManager e() {
        return getFragmentManager();
    }

    public class ActionBar {
        /** Shows the up arrow. */
        public void b(boolean enabled) {
            getActionBar().setDisplayHomeAsUpEnabled(enabled);
        }

        /** Makes the home button clickable. */
        public void a(boolean enabled) {
            getActionBar().setHomeButtonEnabled(enabled);
        }
    }
}
