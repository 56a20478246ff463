/*
 * Drives the app's Activities and Services under Robolectric as a user would. launch sets a few
 * static fields of the app back to start values by reflection, then starts the launcher Activity.
 * Every action (tap, type, back, wait) ends in follow. follow idles the main looper, creates or
 * reuses Services for queued start commands and starts queued in-app Activities. It records
 * intents meant for other packages in external, and destroys finishing Activities while resuming
 * the one uncovered. Lookups by text or "@id" search the topmost showing dialog first, else the
 * current Activity, and screen() renders a text dump for failure messages.
 */
package com.pelsaria.afd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the app as a user would: starts the launcher the manifest names, starts each Activity the
 * app asks for, taps views and list rows by their text, and reads the screen back.
 */
public class AppDriver {
    /**
     * The shadow of this application is where startActivity and startService calls from app code
     * are queued for follow to drain.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order; the last one is the screen shown, and follow removes entries
     * whose Activity is finishing.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Keyed by Service class name, so a second start command for the same class reuses the created
     * Service and onCreate runs once, as on a device.
     */
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Pre-incremented before each startCommand, so the first command gets id 1 and each later one
     * a new id.
     */
    private int startId;
    /** Intents the app handed to other apps (browser, mail, share chooser, PDF viewer). */
    public final List<Intent> external = new ArrayList<>();

    /** A new process: statics of the app start over, then the launcher starts. */
    public AppDriver launch() {
        // Static fields keep their values from one launch to the next within a run, so these are
        // put back to the listed values before the launcher starts; a misspelled class or field
        // name fails with AssertionError.
        resetStatic("com.pelsaria.afd.signup.SignUpActivity", "skip_counter", 0);
        resetStatic("com.pelsaria.afd.signup.SignUpActivity", "count", 0);
        resetStatic("com.pelsaria.afd.signup.SignUpActivity", "intentfromskip", false);
        resetStatic("com.pelsaria.afd.utility.AppData", "upgradeList", new ArrayList<>());
        resetStatic("com.pelsaria.afd.allcard.AllCardActivity", "mindex", 0);
        resetStatic("com.pelsaria.afd.allcard.AllCardActivity", "mtop", 0);
        // getLaunchIntentForPackage carries the component of the manifest's launcher Activity,
        // which start needs to pick the class.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        start(launcher);
        // The launcher may start another screen during setup or post work; follow carries that out
        // before launch returns.
        return follow();
    }

    public Activity current() {
        // ActivityController.get returns the live Activity, so callers see the instance currently
        // on top; null only when nothing is on the stack.
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Lets posted work and timers run for the given time, then follows what they started. */
    public AppDriver waitFor(Duration duration) {
        // idleFor advances the paused main looper's clock, so tasks posted with a delay, such as a
        // timed splash screen, run now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        return follow();
    }

    /** Work on other threads (downloads): runs the main looper until {@code done} holds, or fails. */
    public AppDriver until(java.util.function.BooleanSupplier done, Duration timeout) {
        // The deadline is wall-clock time because done depends on real worker threads, not on the
        // looper's simulated clock.
        long end = System.nanoTime() + timeout.toNanos();
        while (!done.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out on\n" + screen());
            }
            try {
                // Sleeping gives the worker threads real time; the follow after it runs whatever
                // they posted to the main looper and starts any screens that asked for.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            follow();
        }
        return this;
    }

    /** Taps the shown view (or list row) whose text is {@code text}, or the view with id "@name". */
    public AppDriver tap(String text) {
        // For a list row, find returns the ListView itself, so the row index still has to be found
        // below.
        View view = find(text);
        if (view == null) {
            throw new AssertionError("nothing to tap called '" + text + "' on\n" + screen());
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getCount(); i++) {
                // getView with a null convertView builds a fresh row for each position, so rows
                // scrolled off screen match too; the first position whose texts contain the text
                // is tapped.
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    return tapRow(list, i);
                }
            }
        }
        // A label inside a clickable layout gets the layout's click; if no ancestor is clickable
        // the loop stops at the top of the view tree and clicks that view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return follow();
    }

    /** Taps row {@code position} of the shown list with id {@code listId}. */
    public AppDriver tapRow(String listId, int position) {
        // byId searches the dialog's window first when one shows, then the Activity; the cast
        // fails if the id names something other than a ListView.
        return tapRow((ListView) byId(root(), listId), position);
    }

    private AppDriver tapRow(ListView list, int position) {
        // setSelection plus a measure and layout at the list's current size attaches the row at
        // position; getChildAt takes an index relative to the first visible row, e.g. position 20
        // with first visible 15 is child 5.
        list.setSelection(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // When layout attached no child there, for example because the list has zero size, a
        // freshly built row is passed so the click listener still receives a view.
        if (row == null) {
            row = list.getAdapter().getView(position, null, list);
        }
        // performItemClick calls the list's OnItemClickListener with the position and adapter id,
        // as a real tap on the row does.
        list.performItemClick(row, position, list.getAdapter().getItemId(position));
        return follow();
    }

    public AppDriver type(String text) {
        // Uses the first shown EditText of the dialog or Activity; setText fires its TextWatchers,
        // which is how search filters start.
        EditText field = (EditText) first(root(), EditText.class);
        field.setText(text);
        return follow();
    }

    public AppDriver back() {
        // The Activity decides what back does; if it finishes, the follow removes it and resumes
        // the one below.
        current().onBackPressed();
        return follow();
    }

    /** Starts every Activity and Service the app asked for, grants permissions as a user tapping Allow. */
    public AppDriver follow() {
        // Running due tasks first makes sure start calls posted to the main looper are in the
        // queues before they are drained.
        shadowOf(Looper.getMainLooper()).idle();
        Intent command;
        // Each call consumes one recorded startService intent, so commands are delivered in the
        // order the app sent them.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (command.getComponent() == null) {
                continue; // the store's billing service, bound by package: none is installed here
            }
            String name = command.getComponent().getClassName();
            if (!services.containsKey(name)) {
                try {
                    // create runs onCreate once with the first command's intent; later commands
                    // only go through startCommand below.
                    services.put(name, Robolectric.buildService(Class.forName(name).asSubclass(Service.class), command).create());
                } catch (ClassNotFoundException e) {
                    throw new AssertionError(e);
                }
            }
            // withIntent sets the intent that this onStartCommand sees; the flags argument is 0.
            services.get(name).withIntent(command).startCommand(0, ++startId);
        }
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            ComponentName component = next.getComponent();
            // Permission requests are answered in start from the Activity that made them, so the
            // system's request screen itself is dropped here.
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                continue;
            }
            // Implicit intents (no component) and intents for other packages are kept in external
            // instead of being started, so tests can inspect them.
            if (component == null || !component.getPackageName().equals(app.getPackageName())) {
                external.add(next);
                continue;
            }
            start(next);
        }
        // Walking from the top down keeps indexes not yet visited valid after a removal. When the
        // removed entry was the top and something remains, the uncovered Activity is restarted and
        // resumed: stack [A, B] with B finishing removes B at index 1, size becomes 1, so A goes
        // through restart, start and resume.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).pause().stop().destroy();
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).restart().start().resume();
                }
            }
        }
        // Lifecycle callbacks just run may post more work; this idle lets it run before checking
        // for new starts.
        shadowOf(Looper.getMainLooper()).idle();
        // Recurses while those callbacks queued another Activity start; stops once the stack is
        // empty or the queue has nothing left.
        return stack.isEmpty() || shadowOf(app).peekNextStartedActivity() == null ? this : follow();
    }

    private void start(Intent intent) {
        try {
            // The component's class must load in the test class path, otherwise the
            // ClassNotFoundException becomes an AssertionError.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The previous top is paused and stopped as on a device; one already finishing is left
            // for follow to destroy.
            if (!stack.isEmpty() && !current().isFinishing()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            // setup runs create, start, postCreate, resume and makes the window visible, so the
            // new screen can be searched at once.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.add(controller);
            // Only the last request made while the Activity was set up is answered: it is granted
            // on the shadow application so later permission checks pass, then delivered with every
            // result PERMISSION_GRANTED.
            ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
            if (request != null) {
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] granted = new int[request.requestedPermissions.length];
                Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
                controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
            }
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The topmost dialog still showing, or null. */
    public Dialog dialog() {
        // The shown-dialog list keeps dialogs already dismissed, so it is walked newest first and
        // the first still showing wins.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    private View root() {
        Dialog dialog = dialog();
        // A showing dialog covers the Activity, so text and id lookups go to the dialog's window
        // first.
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    public View find(String text) {
        if (text.startsWith("@")) {
            return byId(root(), text.substring(1));
        }
        return byText(root(), text);
    }

    private View byId(View root, String name) {
        // Turns an id name such as "listView" from "@listView" into the app's R.id value at run
        // time.
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        View view = root.findViewById(id);
        // With a dialog up, an id not found in the dialog is looked up again in the Activity
        // underneath it.
        if (view == null && dialog() != null) {
            view = current().findViewById(id);
        }
        return view;
    }

    private static View byText(View view, String text) {
        // isShown is false when this view or any ancestor is not visible, so hidden branches and
        // their children are skipped.
        if (!view.isShown()) {
            return null;
        }
        // The whole text must match, case-sensitive; a TextView whose text only contains it does
        // not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // A ListView counts as the match when any adapter row has the text; tap then locates that
        // row.
        if (view instanceof ListView) {
            return texts(view).contains(text) ? view : null;
        }
        // Depth-first in child order, so the first match in layout order is returned.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = byText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View first(View view, Class<?> type) {
        // Pre-order search: a shown view of the type is returned before its own children are
        // looked at.
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts under a view, list rows included, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Only this view's own visibility is checked, but since recursion stops here, nothing
        // under an INVISIBLE or GONE parent is listed.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // TextViews with empty text add nothing, so the result holds only non-empty strings.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // Adapter-backed views are read from the adapter for every position, so rows off screen
        // are included and attached children are not listed twice.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                out.addAll(texts(adapter.getView(i, null, (ViewGroup) view)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The current screen: its Activity, texts, any dialog over it and the latest toast. */
    public String screen() {
        // Needs a current Activity.
        StringBuilder out = new StringBuilder("screen: " + current().getClass().getSimpleName() + "\n");
        out.append("texts: ").append(texts(current().getWindow().getDecorView())).append("\n");
        if (dialog() != null) {
            out.append("dialog: ").append(texts(dialog().getWindow().getDecorView())).append("\n");
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        if (!external.isEmpty()) {
            // Only the latest intent handed to another app is shown, by its action and data URI.
            Intent last = external.get(external.size() - 1);
            out.append("handed to another app: ").append(last.getAction()).append(" ").append(last.getData()).append("\n");
        }
        return out.toString();
    }

    private static void resetStatic(String className, String field, Object value) {
        try {
            // getDeclaredField finds only fields declared on that class itself, and set with a
            // null target works for static fields; an int field accepts a boxed Integer value.
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
