/*
 * Robolectric tests of how the app starts. The launcher intent resolves to MainActivity, which
 * comes up with no logged-in user and the home title. The guide screen's dots follow its pager,
 * and reaching the last page starts LeadService, whose countdown the test drives by hand. Skip
 * then opens home, finishes the guide and clears AppContext.isfirst.
 */
package yxwz.com.llsparent;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import yxwz.com.llsparent.activity.ImageLeadActivity;
import yxwz.com.llsparent.activity.MainActivity;
import yxwz.com.llsparent.service.LeadService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensHomeAfterTheApplicationRan() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("yxwz.com.llsparent");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(home.getApplication() instanceof AppContext);
        // -1 is the user id expected before anyone has logged in.
        assertEquals(-1, AppContext.user_id);
        assertEquals("首页", ((TextView) home.findViewById(R.id.base_title)).getText().toString());
    }

    @Test
    public void guidePagesCountsDownAndSkipsToHome() {
        ImageLeadActivity lead = Robolectric.buildActivity(ImageLeadActivity.class).setup().get();
        LinearLayout dots = (LinearLayout) lead.findViewById(R.id.lead_dot);
        ViewPager pager = (ViewPager) lead.findViewById(R.id.lead_wp);
        // dot() compares the resource each dot's drawable was built from: the highlighted resource
        // moves from dot 0 to dot 1 when the pager moves.
        Object orange = dot(dots, 0);
        pager.setCurrentItem(1);
        assertEquals(orange, dot(dots, 1));
        assertNotEquals(orange, dot(dots, 0));
        pager.setCurrentItem(2);

        // The guide starts its countdown service; the system runs it.
        Intent started = shadowOf(lead).getNextStartedService();
        assertEquals(LeadService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test builds LeadService
        // from the captured intent and calls startCommand (flags 0, start id 1).
        Robolectric.buildService(LeadService.class, started).create().startCommand(0, 1);
        // Advancing the main looper one second lets the countdown post a tick. The pattern expects
        // one digit then "s", e.g. "3s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) lead.findViewById(R.id.lead_time)).getText().toString().matches("\\ds"));

        lead.findViewById(R.id.lead_skip).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
        assertTrue(lead.isFinishing());
        assertFalse(AppContext.isfirst);
    }

    private static Object dot(LinearLayout dots, int i) {
        ImageView img = (ImageView) dots.getChildAt(i).findViewById(R.id.dot_img);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }
}
