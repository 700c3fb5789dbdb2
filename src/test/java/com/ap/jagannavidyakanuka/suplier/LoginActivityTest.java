package com.ap.jagannavidyakanuka.suplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.tcs.jvk.R;

import org.json.JSONObject;
import org.junit.Test;

import testsupport.JobTest;

public class LoginActivityTest extends JobTest {

    @Test
    public void launcherShowsFieldsAndEmptyFieldsAreNotSent() throws Exception {
        LoginActivity login = login("", "");
        assertNotNull(login.findViewById(R.id.btn_login));
        assertEquals("Please enter username", ((EditText) login.findViewById(R.id.usernameED)).getError().toString());

        ((EditText) login.findViewById(R.id.usernameED)).setText("supplier_others");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter password", ((EditText) login.findViewById(R.id.passwordED)).getError().toString());
        Thread.sleep(300);
        idleUntil(() -> true);
        assertEquals(0, server.state().getJSONObject("sessions").length());
    }

    @Test
    public void supplierLogsInToComponentDashboard() throws Exception {
        LoginActivity login = login("supplier_others", "Others@123");
        assertEquals(NewDashboardActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        JSONObject sessions = server.state().getJSONObject("sessions");
        assertTrue(sessions.length() == 1);
    }
}
