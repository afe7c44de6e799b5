package obdanor.co.kr.sherpa_x;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Screen Activity List. Every screen pushes itself on creation; the list holds the activities
 * that are open.
 */
public class ActivityStacks {

    private static ActivityStacks instance;
    private final ArrayList<Activity> activityList = new ArrayList<Activity>();

    public static synchronized ActivityStacks getInstance() {
        if (instance == null) {
            instance = new ActivityStacks();
        }
        return instance;
    }

    /* Screen Activity List에 Push한다. */
    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /* Screen Activity List에서 제거한다. */
    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }
}
