package app.config;

import android.content.IntentSender;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;

/**
 * The result must be the c.c.a.d.a.a.a_2 type, or the cast below throws ClassCastException.
 */
public final class LoginResolutionListener implements c.c.a.d.a.h.b_2 {
   public final LoginActivity activity;

   public LoginResolutionListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(Object result) {
      c.c.a.d.a.a.a_2 updateInfo = (c.c.a.d.a.a.a_2) result;
      // Starts the update flow when the update availability is 3
      if (updateInfo.a == 3) {
         try {
            // The flow is started only for availability 3; any other value ends without action.
            activity.appUpdateManager.b(updateInfo, 1, activity, 123);
         } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
         }
      }
   }
}
