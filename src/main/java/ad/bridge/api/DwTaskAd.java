/*
 * Dw task handle that starts with login info, with or without a user id. It sets the page title
 * and the title bar colour as a string, and reports rewards, task steps and progress.
 */
package ad.bridge.api;

import android.content.Context;

public interface DwTaskAd {
    void start(Context context, String login_info);

    void setTitle(String ad_title);

    void setTitleBarColor(String color);

    void startWithUser(Context context, String login_info, String user_id);

    void reportReward(String user_id, int reward);

    void reportTask(String task_id, String user_id, int step, int reward, String ad_title);

    void reportProgress(String task_id, int amount);

    void setStep(int step);
}
