package app.config;

import com.ap.jagannavidyakanuka.suplier.LoginActivity;

public final class LoginStatusListener implements c.c.a.d.a.h.b_2 {
   public final LoginActivity activity;

   public LoginStatusListener(LoginActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void b(Object result) {
      c.c.a.d.a.a.a_2 updateInfo = (c.c.a.d.a.a.a_2) result;
      // Value 3 always starts the update; value 2 starts it only when a(c(1)) returns non-null.
      if ((updateInfo.a == 2 && updateInfo.a(c.c.a.d.a.a.c_2.c(1)) != null) || updateInfo.a == 3) {
         activity.startAppUpdate(updateInfo);
      }
   }
}
