/*
 * Handles the app update check result on the login screen and passes the update info to the
 * activity's startUpdateFlow when the availability test passes.
 */
package app.config;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

public final class LoginStatusListener implements OnSuccessListener<AppUpdateInfo> {
   public final LoginActivity activity;

   public LoginStatusListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(AppUpdateInfo result) {
      AppUpdateInfo updateInfo = (AppUpdateInfo) result;
      // Value 3 always starts the update; value 2 starts it only when the immediate update type is allowed.
      if ((updateInfo.updateAvailability() == 2 && updateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) || updateInfo.updateAvailability() == 3) {
         // The activity starts the flow itself; this listener only decides whether startUpdateFlow
         // is called.
         activity.startUpdateFlow(updateInfo);
      }
   }
}
