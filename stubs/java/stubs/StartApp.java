/*
 * Drives the launched activity step by step, and after each click or picker result calls settle,
 * which idles the main looper in 20 ms turns for about 1.5 s so backend replies reach the page
 * before the next step or the printout. The picker result carries a Uri that ContactsStub.add
 * creates with the slot number as the row id, so slot 1 and slot 2 each read back their own row.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridenia.take.cash.money.flb.AppPreferences;
import com.bridenia.take.cash.money.flb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import common.lib.core.util.UserCache;

/**
 * The start. Robolectric stands in for the phone: it starts the manifest's launcher activity as a
 * launcher would, with BackendStub on this machine's port 8765 and ContactsStub as the phone's
 * contacts. -Dpick1=Name/Number and -Dpick2=Name/Number play the contact picker for a slot,
 * -Dtap=submit or -Dtap=back taps that button. It then prints what the page shows and saves
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendStub backend = new BackendStub(8765);
        try {
            // The example application: the backend holds a second contact already, the sign-in
            // flow has stored the user's own number and the earlier step set apply step "C".
            backend.record.put("secondContactName", "Maria Santos");
            backend.record.put("secondContactPhone", "9171234567");
            AppPreferences.getInstance().putString(UserCache.PHONE, "9998887777");
            UserCache.setApplyStep("C");
            ContactsStub contacts = Robolectric.setupContentProvider(ContactsStub.class, ContactsStub.AUTHORITY);

            Application app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity page = Robolectric.buildActivity(launcher, launch).setup().get();
            settle();
            for (int slot = 1; slot <= 2; slot++) {
                String pick = System.getProperty("pick" + slot);
                if (pick != null) {
                    page.findViewById(slot == 1 ? R.id.yqojbxpsyjachelzubzx : R.id.ipmyiksgmbuwhgwvrmin).performClick();
                    Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
                    String[] nameNumber = pick.split("/", 2);
                    shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                            new Intent().setData(contacts.add(slot, nameNumber[0], nameNumber[1])));
                    settle();
                }
            }
            String tap = System.getProperty("tap", "");
            if (!tap.isEmpty()) {
                page.findViewById(tap.equals("submit") ? R.id.snziatriexxmhskhzkai : R.id.vscojltbxrxmqjrvpqnk).performClick();
                settle();
            }

            System.out.println("== the page shows:");
            printTexts(page.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== a dialog shows:");
                printTexts(dialog.getWindow().getDecorView());
            }
            System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
            Intent next = shadowOf(app).getNextStartedActivity();
            System.out.println("== page opened: " + (next == null ? "none" : next.getComponent().getShortClassName()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("== contact page finished: " + page.isFinishing());
            System.out.println("== backend record: " + backend.record + ", steps left: " + backend.steps);

            View root = page.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: target/screen.png");
        } finally {
            backend.stop();
        }
    }

    /** Runs the main looper until done holds, while the app's requests are answered; 5 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1500;
        // await returns only once the clock passes end, so settle always waits at least the full
        // 1.5 s.
        await(() -> System.currentTimeMillis() > end);
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            CharSequence text = ((TextView) view).getText();
            System.out.println("  " + (text.length() > 0 ? text : "[" + ((TextView) view).getHint() + "]"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
