package app.config;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.install.model.AppUpdateType;

/**
 * The result must be the AppUpdateInfo type, or the cast below throws ClassCastException.
 */
public final class LoginResolutionListener implements OnSuccessListener<AppUpdateInfo> {
   public final LoginActivity activity;

   public LoginResolutionListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onSuccess(AppUpdateInfo result) {
      AppUpdateInfo updateInfo = (AppUpdateInfo) result;
      // Starts the update flow when the update availability is 3
      if (updateInfo.updateAvailability() == 3) {
         try {
            // The flow is started only for availability 3; any other value ends without action.
            activity.appUpdateManager.startUpdateFlowForResult(updateInfo, AppUpdateType.IMMEDIATE, activity, LoginActivity.IMMEDIATE_APP_UPDATE_REQ_CODE);
         } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
         }
      }
   }
}
