package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend server (the real one can't be had), written from the app's requests
 * and listeners (shared/docs/protocol.md). JSON POSTs on the six service paths are dispatched on
 * (path, MODULE); state starts from /backend/data.json and changes with every submission; images it
 * hands back are served under /images/. Binds to 127.0.0.1 only.
 */
public class BackendServer {
    static final String UV = "UserValidate/UserValidate", SVD = "SubmitVehicleDetails/SubmitVehicleDetails",
            RVD = "RejectedVehicleDetails/SubmitVehicleDetails", RLD = "RejectedLoad/RejectedLoadDetails",
            RL = "RejectedLoad/RejectedLoads", IND = "Indent/Indent";
    static final String MEO = "Mandal Education Officer", HM = "Head Master", APC = "APC", DEO = "District Education Officer";

    interface Op { void run(JSONObject rq, JSONObject u, JSONObject out) throws Exception; }

    static class Fail extends Exception {
        final String code;
        Fail(String code, String message) { super(message); this.code = code; }
    }

    final Map<String, Op> ops = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    HttpServer http;
    JSONObject st;

    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : defaultPort());
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }

    /** The port of the app's base_url setting (src/main/res/values/strings.xml), 8089 when not found. */
    public static int defaultPort() {
        try {
            Matcher m = Pattern.compile("name=\"base_url\">https?://[^:<]+:(\\d+)")
                    .matcher(new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8));
            if (m.find()) return Integer.parseInt(m.group(1));
        } catch (IOException e) {
            // not started from the project root
        }
        return 8089;
    }

    public static BackendServer start(int port) throws IOException, JSONException {
        BackendServer s = new BackendServer();
        s.register();
        s.reset();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    /** A copy of the whole state (data file plus everything submitted since, "sessions" and "lastRequest"). */
    public synchronized JSONObject state() throws JSONException { return new JSONObject(st.toString()); }

    /** Back to the data file: drops sessions, submissions and stored images. */
    public synchronized void reset() throws IOException, JSONException {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/data.json")) {
            st = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        images.clear();
        for (JSONObject l : list("loads"))
            for (JSONObject it : objs(l.getJSONArray("ITEMS")))
                if (it.optString("IMAGE").endsWith(".png")) images.put(it.getString("IMAGE"), png(it.getString("IMAGE")));
    }

    // ---------------------------------------------------------------- transport

    void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int code = 200;
        if (path.startsWith("images/")) {
            synchronized (this) { body = images.get(path.substring(7)); }
            if (body == null) { code = 404; body = new byte[0]; }
            type = path.endsWith(".png") ? "image/png" : "image/jpeg";
        } else {
            body = answer(path, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) { os.write(body); }
    }

    synchronized String answer(String path, String body) {
        String module = "";
        JSONObject out = new JSONObject();
        try {
            JSONObject rq = body.trim().isEmpty() ? new JSONObject() : new JSONObject(body);
            module = rq.has("MODULE") ? rq.optString("MODULE") : rq.optString("Module");
            st.put("lastRequest", rq);
            out = o("RESPONSE_CODE", "200", "RESPONSE_MESSAGE", "Success");
            try {
                Op op = ops.get(path + "|" + module);
                if (op == null) throw new Fail("203", "Invalid request: MODULE '" + module + "' is not served on " + path);
                JSONObject u = null;
                if (!module.equals("LOGIN")) {
                    u = one("users", "USER_NAME", st.getJSONObject("sessions").optString(rq.optString("SESSION_ID"), "\u0000"));
                    if (u == null) throw new Fail("205", "Session expired. Please login again.");
                }
                op.run(rq, u, out);
            } catch (Fail f) {
                out = o("RESPONSE_CODE", f.code, "RESPONSE_MESSAGE", f.getMessage());
            } catch (JSONException | RuntimeException e) {
                out = o("RESPONSE_CODE", "203", "RESPONSE_MESSAGE", "Invalid/Improper inputs: " + e.getMessage());
            }
            if (module.equals("Districts")) out.put("Response_Message", out.get("RESPONSE_MESSAGE"));
            if (module.equals("SUBMISSION")) out.put("status", out.get("RESPONSE_CODE")).put("result", out.get("RESPONSE_MESSAGE"));
            return out.toString();
        } catch (Exception e) {
            return "{\"RESPONSE_CODE\":\"203\",\"RESPONSE_MESSAGE\":" + JSONObject.quote("Invalid request: " + e.getMessage()) + "}";
        }
    }

    void on(String path, String module, Op op) { ops.put(path + "|" + module, op); }

    // ---------------------------------------------------------------- operations

    void register() {
        // ---- UserValidate: session, supplier dashboard and load entry look-ups
        on(UV, "LOGIN", (rq, u, out) -> {
            JSONObject usr = null;
            for (JSONObject x : list("users")) if (x.getString("USER_NAME").equalsIgnoreCase(rq.optString("USER_NAME").trim())) usr = x;
            if (usr == null || !sha512(usr.getString("PASSWORD")).equalsIgnoreCase(rq.optString("PASSWORD")))
                throw new Fail("203", "Invalid Username or Password");
            JSONObject ss = st.getJSONObject("sessions");
            for (String k : keys(ss)) if (ss.getString(k).equals(usr.getString("USER_NAME"))) ss.remove(k);
            String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            ss.put(sid, usr.getString("USER_NAME"));
            loginAnswer(usr, sid, out);
        });
        on(UV, "LOGOUT", (rq, u, out) -> {
            st.getJSONObject("sessions").remove(rq.optString("SESSION_ID"));
            out.put("RESPONSE_MESSAGE", "Logged out successfully");
        });
        on(UV, "RE LOGIN", (rq, u, out) -> loginAnswer(u, rq.getString("SESSION_ID"), out));
        on(UV, "SUBMISSION", (rq, u, out) -> receive(rq, u, out, "T"));
        on(UV, "GET SUPPLIER DATA", (rq, u, out) -> out.put("DashboardDetails", dash(u, rq.optString("ITEM_ID"), true)));
        on(UV, "Districts", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : list("districts"))
                if (!supIndents(u, p -> part(p, 0).equals(d.optString("DISTRICT_CODE"))).isEmpty()) rows.add(pick(d, "DISTRICT_CODE", "DISTRICT_NAME"));
            out.put("DistrictDetails", new JSONArray(rows));
        });
        on(UV, "Mandals", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : where("mandals", "DISTRICT_CODE", rq.optString("DID")))
                if (!supIndents(u, p -> part(p, 1).equals(m.optString("MANDAL_CODE"))).isEmpty())
                    rows.add(pick(m, "MANDAL_CODE", "MANDAL_NAME", "DELIVERY_POINT"));
            out.put("MandalDetails", new JSONArray(rows));
        });
        on(UV, "Schools", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where("schools", "DISTRICT_CODE", rq.optString("DID"), "MANDAL_CODE", rq.optString("MID"), "IS_COMPLEX", "Y"))
                if (!supIndents(u, p -> part(p, 2).equals(s.optString("SCHOOL_ID"))).isEmpty()) rows.add(pick(s, "SCHOOL_ID", "SCHOOL_NAME"));
            out.put("SchoolDetails", new JSONArray(rows));
        });
        on(UV, "Items", (rq, u, out) -> {
            String point = pt(rq.optString("DID"), rq.optString("MID"), rq.optString("SCHOOL_ID"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject i : supIndents(u, point::equals)) {
                int[] t = tally(point::equals, i.getString("COMPONENT_ID"), i.getString("SIZE_ID"), null, false);
                rows.add(o("COMPONENT_ID", i.get("COMPONENT_ID"), "COMPONENT_NAME", compName(i.getString("COMPONENT_ID")),
                        "SIZE_ID", i.get("SIZE_ID"), "SIZE_NAME", sizeName(i.getString("SIZE_ID")),
                        "REQUIRED_QTY", "" + t[0], "BALANCE_QTY", "" + (t[0] - t[1] - t[2])));
            }
            out.put("CompundDetails", new JSONArray(rows));
        });

        // ---- SubmitVehicleDetails: supplier loads, receipts, shoe sizes, replacements, feedback, invoices, mismatch
        on(SVD, "SUPPLIER SUBMISSION", this::supplierSubmission);
        for (String m : new String[]{"MEO SUBMISSION", "APC SUBMISSION", "HM SUBMISSION"}) on(SVD, m, (rq, u, out) -> receive(rq, u, out, "T"));
        on(SVD, "COMPONENTS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (String c : comps(u)) rows.add(o("ComponentID", c, "ComponentName", compName(c)));
            out.put("Components", new JSONArray(rows));
        });
        on(SVD, "DISTRICTS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject d : list("districts"))
                if (!approved(u, d.getString("DISTRICT_CODE"), null, null).isEmpty())
                    rows.add(o("DistrictCode", d.get("DISTRICT_CODE"), "DistrictName", d.get("DISTRICT_NAME")));
            out.put("Districts", new JSONArray(rows));
        });
        on(SVD, "MANDALS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : where("mandals", "DISTRICT_CODE", rq.optString("DISTRICT_CODE")))
                if (!approved(u, m.getString("DISTRICT_CODE"), m.getString("MANDAL_CODE"), null).isEmpty())
                    rows.add(o("MandalCode", m.get("MANDAL_CODE"), "MandalName", m.get("MANDAL_NAME")));
            out.put("Mandals", new JSONArray(rows));
        });
        on(SVD, "SCHOOLS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where("schools", "DISTRICT_CODE", rq.optString("DISTRICT_CODE"), "MANDAL_CODE", rq.optString("MANDAL_CODE")))
                if (!approved(u, null, null, s.getString("SCHOOL_ID")).isEmpty())
                    rows.add(o("SchoolID", s.get("SCHOOL_ID"), "SchoolName", s.get("SCHOOL_NAME")));
            out.put("Schools", new JSONArray(rows));
        });
        on(SVD, "ITEMS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : approved(u, rq.optString("DISTRICT_CODE"), rq.optString("MANDAL_CODE"), rq.optString("SCHOOL_ID")))
                rows.add(o("COMPONENT_ID", r.get("COMPONENT_ID"), "SCHOOL_ID", r.get("SCHOOL_ID"), "SIZE_ID", r.get("SIZE_ID"),
                        "SIZE_NAME", sizeName(r.getString("SIZE_ID")), "Qty", "" + (n(r, "QTY") - n(r, "SUPPLIED_QTY"))));
            out.put("Components_Size", new JSONArray(rows));
        });
        on(SVD, "SUPPLIER REPLACEMENT SUBMISSION", (rq, u, out) -> {
            List<JSONObject> rows = objs(rq.optJSONArray("ItemDetails"));
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject r : rows) {
                List<JSONObject> a = approved(u, null, null, r.optString("SCHOOL_ID"));
                JSONObject req = null;
                for (JSONObject x : a) if (x.getString("COMPONENT_ID").equals(r.optString("COMPONENT_ID")) && x.getString("SIZE_ID").equals(r.optString("SIZE_ID"))) req = x;
                if (req == null) throw new Fail("203", "No approved replacement for size " + sizeName(r.optString("SIZE_ID")) + " at school " + r.optString("SCHOOL_ID"));
                int q = n(r, "SUPPLIED_QTY"), left = n(req, "QTY") - n(req, "SUPPLIED_QTY");
                if (q <= 0 || q > left) throw new Fail("203", "Quantity for size " + sizeName(req.getString("SIZE_ID")) + " must be between 1 and " + left);
                found.add(req);
            }
            if (found.isEmpty()) throw new Fail("203", "There are no sizes to submit");
            for (int i = 0; i < rows.size(); i++) {
                JSONObject req = found.get(i);
                req.put("SUPPLIED_QTY", n(req, "SUPPLIED_QTY") + n(rows.get(i), "SUPPLIED_QTY")).put("SUPPLIER", u.getString("USER_NAME"));
                if (n(req, "SUPPLIED_QTY") >= n(req, "QTY")) req.put("STATUS", "S");
            }
            out.put("RESPONSE_MESSAGE", "Replacement load submitted successfully");
        });
        on(SVD, "GET_CLASSES", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            List<JSONObject> rows = new ArrayList<>();
            for (String c : classes(school)) {
                int all = 0, done = 0;
                for (JSONObject s : where("students", "SCHOOL_ID", school, "CLASS", c)) { all++; if (!s.optString("SHOE_SIZE").isEmpty()) done++; }
                rows.add(o("Class", c, "Total_Students", "" + all, "Students_Submitted", "" + done, "Students_Balance", "" + (all - done)));
            }
            if (rows.isEmpty()) out.put("RESPONSE_MESSAGE", "No classes available");
            out.put("ClassesData", new JSONArray(rows));
        });
        on(SVD, "GET_STUDENTS", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            JSONObject c = must("classes", "Invalid class", "CLASS", rq.optString("Class"));
            List<JSONObject> rows = new ArrayList<>();
            // The app keeps InputAllow (not InputType) and sets the size field's input type from it.
            String type = "Y".equals(c.optString("DECIMAL")) ? "InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL" : "InputType.TYPE_CLASS_NUMBER";
            for (JSONObject s : where("students", "SCHOOL_ID", school, "CLASS", rq.optString("Class")))
                rows.add(o("CHILDID", s.get("STUDENT_ID"), "CHILDNAME", s.get("STUDENT_NAME"), "GENDER", s.get("STUDENT_GENDER"),
                        "MEDIUM", s.get("MEDIUM"), "SHOESIZE", s.optString("SHOE_SIZE"), "STATUS", s.optString("PRESENT"),
                        "MinValue", c.get("MIN_SHOE_SIZE"), "MaxValue", c.get("MAX_SHOE_SIZE"), "InputType", type, "InputAllow", type));
            out.put("SheoStudentsData", new JSONArray(rows));
        });
        on(SVD, "SHOE_SIZE_SUBMISSION", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            List<JSONObject> rows = objs(rq.optJSONArray("ShoeSizeSubmission"));
            if (rows.isEmpty()) throw new Fail("203", "Please enter data to submit");
            List<JSONObject> kids = new ArrayList<>();
            for (JSONObject r : rows) {
                JSONObject s = must("students", "Invalid child id " + r.optString("CHILD_ID"), "STUDENT_ID", r.optString("CHILD_ID"), "SCHOOL_ID", school);
                JSONObject c = one("classes", "CLASS", s.getString("CLASS"));
                double size = Double.parseDouble(r.optString("SHOE_SIZE"));
                if (size < c.getDouble("MIN_SHOE_SIZE") || size > c.getDouble("MAX_SHOE_SIZE"))
                    throw new Fail("203", "Shoe size of " + s.getString("STUDENT_NAME") + " must be between " + c.get("MIN_SHOE_SIZE") + " and " + c.get("MAX_SHOE_SIZE"));
                kids.add(s);
            }
            List<String> refused = new ArrayList<>();
            int saved = 0;
            for (int i = 0; i < rows.size(); i++) {
                JSONObject s = kids.get(i);
                String size = rows.get(i).optString("SHOE_SIZE").trim(), had = s.optString("SHOE_SIZE");
                if (delivered(s, "04") && (had.isEmpty() || Double.parseDouble(had) != Double.parseDouble(size))) refused.add(s.getString("STUDENT_NAME"));
                else {
                    s.put("SHOE_SIZE", size);
                    saved++;
                }
            }
            String message = "Shoe sizes of " + saved + " student(s) saved";
            if (!refused.isEmpty()) throw new Fail("203", "Shoes already distributed to " + String.join(", ", refused) + ". " + message);
            out.put("RESPONSE_MESSAGE", message);
        });
        on(SVD, "GET_ITEMS_QUESTIONS", (rq, u, out) -> {
            String school = u.optString("SCHOOL_ID");
            List<JSONObject> comps = new ArrayList<>(), two = new ArrayList<>(), three = new ArrayList<>();
            for (JSONObject k : where("stock", "POINT", spt(school))) {
                String c = k.getString("COMPONENT_ID"), z = k.getString("SIZE_ID");
                JSONObject r = one("replacements", "SCHOOL_ID", school, "COMPONENT_ID", c, "SIZE_ID", z);
                if (comps.stream().noneMatch(x -> x.optString("ComponentID").equals(c))) comps.add(o("ComponentID", c, "ComponentName", compName(c)));
                two.add(o("ComponentID", c, "Size", z, "SizeName", sizeName(z), "SchoolID", school, "Qty", r == null ? "" : "" + n(r, "QTY"),
                        "IsEditable", r == null || r.getString("STATUS").equals("H") ? "Y" : "N", "Remarks", r == null ? "" : r.optString("REMARKS")));
                three.addAll(reasonRows(r, c, z, "Size"));
            }
            out.put("ItemReplacementOne", new JSONArray(comps)).put("ItemReplacementTwo", new JSONArray(two)).put("ItemReplacementThreeList", new JSONArray(three));
        });
        on(SVD, "REPLACEMENT SUBMISSION", (rq, u, out) -> {
            JSONObject r = objs(rq.optJSONArray("SUBMISSION_LIST")).get(0);
            String school = u.optString("SCHOOL_ID"), c = r.optString("ComponentID"), z = r.optString("Size");
            if (!school.equals(r.optString("SchoolID"))) throw new Fail("203", "Invalid school");
            int q = n(r, "Qty"), have = stock(spt(school), c, z);
            if (q <= 0 || q > have) throw new Fail("203", "Replacement quantity must be between 1 and " + have);
            String[] reasons = r.optString("Reasons_list").split("\\^");
            for (String id : reasons) must("reasons", "Please select atleast one reason", "QuestionID", id);
            if (List.of(reasons).contains("06") && r.optString("Remarks").trim().isEmpty()) throw new Fail("203", "Please enter remarks");
            JSONObject req = one("replacements", "SCHOOL_ID", school, "COMPONENT_ID", c, "SIZE_ID", z);
            if (req != null && !req.getString("STATUS").equals("H")) throw new Fail("203", "Replacement already approved for this size");
            if (req == null) st.getJSONArray("replacements").put(req = o("SCHOOL_ID", school, "COMPONENT_ID", c, "SIZE_ID", z, "SUPPLIED_QTY", 0));
            req.put("QTY", q).put("REASONS", r.optString("Reasons_list")).put("REMARKS", r.optString("Remarks")).put("STATUS", "H");
            out.put("RESPONSE_MESSAGE", "Replacement request submitted successfully");
        });
        on(SVD, "GET_ITEMS_MEODEO", (rq, u, out) -> {
            List<JSONObject> comps = new ArrayList<>(), schools = new ArrayList<>();
            for (JSONObject r : pending(u, null)) {
                String c = r.getString("COMPONENT_ID"), s = r.getString("SCHOOL_ID");
                if (comps.stream().noneMatch(x -> x.optString("ComponentID").equals(c))) comps.add(o("ComponentID", c, "ComponentName", compName(c)));
                if (schools.stream().noneMatch(x -> x.optString("ComponentID").equals(c) && x.optString("SchoolID").equals(s)))
                    schools.add(o("ComponentID", c, "SchoolName", schoolName(s), "SchoolID", s));
            }
            out.put("ItemReplacementMEODEOList", new JSONArray(comps)).put("SchoolDetailsList", new JSONArray(schools));
        });
        on(SVD, "GET_ITEMS_MEODEO_DETAILS", (rq, u, out) -> {
            List<JSONObject> items = new ArrayList<>(), reasons = new ArrayList<>();
            for (JSONObject r : pending(u, rq.optString("SCHOOL_ID"))) {
                items.add(o("ComponentID", r.get("COMPONENT_ID"), "SizeID", r.get("SIZE_ID"), "SizeName", sizeName(r.getString("SIZE_ID")),
                        "SchoolID", r.get("SCHOOL_ID"), "Qty", "" + n(r, "QTY"), "IsEditable", "Y", "Remarks", r.optString("REMARKS")));
                reasons.addAll(reasonRows(r, r.getString("COMPONENT_ID"), r.getString("SIZE_ID"), "SizeID"));
            }
            out.put("ItemReplacementMEODEODetailsList", new JSONArray(items)).put("MEODEODetailsList", new JSONArray(reasons));
        });
        on(SVD, "ITEM_REPLACEMENT_MEO_SUBMISSION", (rq, u, out) -> {
            JSONObject r = objs(rq.optJSONArray("ItemReplacementMEOSubmission")).get(0);
            JSONObject req = null;
            for (JSONObject x : pending(u, r.optString("SCHOOL_ID")))
                if (x.getString("COMPONENT_ID").equals(r.optString("COMPONENT_ID")) && x.getString("SIZE_ID").equals(r.optString("SIZE_ID"))) req = x;
            if (req == null) throw new Fail("203", "No pending replacement request for this size");
            if (r.optString("STATUS").isEmpty()) throw new Fail("203", "Please send the approval status");
            req.put("STATUS", r.getString("STATUS")).put("APPROVED_BY", u.getString("USER_NAME"));
            out.put("RESPONSE_MESSAGE", "Replacement request approved");
        });
        on(SVD, "GET_ITEMS_FEEDBACK", (rq, u, out) -> {
            List<JSONObject> items = new ArrayList<>(), opts = new ArrayList<>();
            for (JSONObject f : list("feedbackItems")) {
                JSONObject given = one("feedback", "USER_NAME", u.getString("USER_NAME"), "COMPONENT_ID", f.getString("COMPONENT_ID"));
                items.add(new JSONObject(f.toString()).put("SCHOOL_ID", nz(u.optString("SCHOOL_ID")))
                        .put("VALUE", given == null ? "" : given.optString("VALUE")).put("VALUE_REMARKS", given == null ? "" : given.optString("VALUE_REMARKS")));
                for (JSONObject op : list("feedbackOptions")) opts.add(new JSONObject(op.toString()).put("COMPONENT_ID", f.get("COMPONENT_ID")));
            }
            out.put("ItemsFeedBack", new JSONArray(items)).put("ItemsFeedBackOptions", new JSONArray(opts));
        });
        on(SVD, "ITEMS_FEEDBACK_SUBMISSION", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : objs(rq.optJSONArray("ItemsFeedBack"))) {
                if (r.optString("VALUE").isEmpty()) continue;
                must("feedbackItems", "Invalid item " + r.optString("COMPONENT_ID"), "COMPONENT_ID", r.optString("COMPONENT_ID"));
                must("feedbackOptions", "Invalid option " + r.optString("VALUE"), "OPTION_NAME", r.optString("VALUE"));
                if (r.optString("VALUE").equals("Poor") && r.optString("VALUE_REMARKS").trim().isEmpty()) throw new Fail("203", "Please enter remarks for Poor rating");
                if (one("feedback", "USER_NAME", u.getString("USER_NAME"), "COMPONENT_ID", r.optString("COMPONENT_ID")) == null) rows.add(r);
            }
            if (rows.isEmpty()) throw new Fail("203", "Please select atleast one option");
            for (JSONObject r : rows)
                st.getJSONArray("feedback").put(o("USER_NAME", u.get("USER_NAME"), "SCHOOL_ID", nz(rq.optString("SCHOOL_ID")), "COMPONENT_ID", r.get("COMPONENT_ID"),
                        "VALUE", r.get("VALUE"), "VALUE_REMARKS", r.optString("VALUE_REMARKS")));
            out.put("RESPONSE_MESSAGE", "Feedback submitted successfully");
        });
        on(SVD, "SUPPLIER LOAD LIST", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : where("loads", "SUPPLIER", u.getString("USER_NAME")))
                if (l.optString("INVOICE_ID").isEmpty() && rows.stream().noneMatch(x -> x.optString("Load_Id").equals(l.optString("TEMP_LOAD_ID"))))
                    rows.add(o("Load_Id", l.get("TEMP_LOAD_ID"), "VEHICLE_NO", l.get("VEHICLE_NO"), "DEPARTURE_DATE", l.get("DEPARTURE_DATE"), "DRIVER_NAME", l.get("DRIVER_NAME")));
            out.put("LoadList", new JSONArray(rows));
        });
        on(SVD, "SUPPLIER SCHOOLS LIST", (rq, u, out) -> {
            Map<String, JSONObject> rows = new LinkedHashMap<>();
            for (JSONObject l : where("loads", "SUPPLIER", u.getString("USER_NAME"), "TEMP_LOAD_ID", rq.optString("LOAD_ID"), "INVOICE_ID", "")) {
                String p = l.getString("POINT");
                JSONObject r = rows.computeIfAbsent(p, k -> new JSONObject());
                if (r.length() == 0) placeRow(p, r, "DISTRICT_CODE", "DISTRICT_NAME", "MANDAL_CODE", "MANDAL_NAME", "COMPLEX_SCHOOL_ID", "SCHOOL_NAME");
                int q = n(r, "SUPPLIED_QUANTITY");
                for (JSONObject it : objs(l.getJSONArray("ITEMS"))) q += n(it, "SUPPLIED_QTY");
                r.put("SUPPLIED_QUANTITY", "" + q);
            }
            out.put("SupplierschoolList", new JSONArray(rows.values()));
        });
        on(SVD, "SUPPLIER INVOICE SUBMISSION", (rq, u, out) -> {
            String p = pt(rq.optString("DISTRICT_CODE"), rq.optString("MANDAL_CODE"), rq.optString("COMPLEX_SCHOOL_ID"));
            List<JSONObject> ls = where("loads", "SUPPLIER", u.getString("USER_NAME"), "TEMP_LOAD_ID", rq.optString("LOAD_ID"), "POINT", p, "INVOICE_ID", "");
            if (ls.isEmpty()) throw new Fail("203", "No load " + rq.optString("LOAD_ID") + " without invoice for this place");
            if (rq.optString("INVOICE_ID").trim().isEmpty()) throw new Fail("203", "Please enter invoice number");
            String img = keepImage("INV_" + ls.get(0).getString("LOAD_ID") + ".jpg", rq.optString("IMAGE_NAME"));
            if (img.isEmpty()) throw new Fail("203", "Please capture invoice image");
            for (JSONObject l : ls) l.put("INVOICE_ID", rq.getString("INVOICE_ID").trim()).put("INVOICE_IMAGE", img);
            out.put("RESPONSE_MESSAGE", "Invoice submitted successfully");
        });
        on(SVD, "MISMATCH_LOADS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : where("loads", "POINT", upt(u), "STATUS", "R")) {
                int s = 0, r = 0;
                for (JSONObject it : objs(l.getJSONArray("ITEMS"))) { s += n(it, "SUPPLIED_QTY"); r += n(it, "RECEIVED_QTY"); }
                if (r < s) rows.add(o("COMPONENT_NAME", compName(l.getString("COMPONENT_ID")), "SUPPLIER_NAME", supplier(l).optString("SUPPLIER_NAME"),
                        "TEMP_LOAD_ID", l.get("LOAD_ID"), "SUPPLIED_QTY", "" + s, "RECEIVED_QTY", "" + r));
            }
            out.put("SESSION_ID", rq.get("SESSION_ID")).put("VehicleDetails", new JSONArray(rows));
        });
        on(SVD, "MISMATCH_LOAD_DETAILS", (rq, u, out) -> {
            JSONObject l = load(u, rq.optString("TEMP_LOAD_ID"), "R", true);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject it : objs(l.getJSONArray("ITEMS")))
                rows.add(o("COMPONENT_ID", l.get("COMPONENT_ID"), "COMPONENT_NAME", compName(l.getString("COMPONENT_ID")), "SIZE_ID", it.get("SIZE_ID"),
                        "SIZE_NAME", sizeName(it.getString("SIZE_ID")), "SUPPLIED_QTY", "" + n(it, "SUPPLIED_QTY"), "EARLIER_QTY", "" + n(it, "RECEIVED_QTY")));
            out.put("SESSION_ID", rq.get("SESSION_ID")).put("ItemDetails", new JSONArray(rows));
        });
        on(SVD, "MISMATCH_LOAD_SUBMISSION", (rq, u, out) -> {
            JSONObject l = load(u, rq.optString("TEMP_LOAD_ID"), "R", true);
            List<JSONObject> rows = objs(rq.optJSONArray("ItemDetails")), its = new ArrayList<>();
            for (JSONObject r : rows) {
                JSONObject it = item(l, r.optString("SIZE_ID"));
                int q = n(r, "NEW_SUPPLIED_QTY");
                if (q < n(it, "RECEIVED_QTY") || q > n(it, "SUPPLIED_QTY"))
                    throw new Fail("203", "Received quantity of size " + sizeName(it.getString("SIZE_ID")) + " must be between " + n(it, "RECEIVED_QTY") + " and " + n(it, "SUPPLIED_QTY"));
                its.add(it);
            }
            for (int i = 0; i < rows.size(); i++) {
                JSONObject it = its.get(i);
                int q = n(rows.get(i), "NEW_SUPPLIED_QTY");
                addStock(l.getString("POINT"), l.getString("COMPONENT_ID"), it.getString("SIZE_ID"), q - n(it, "RECEIVED_QTY"));
                it.put("RECEIVED_QTY", q);
            }
            out.put("RESPONSE_MESSAGE", "Received quantities updated for load " + l.getString("LOAD_ID"));
        });

        // ---- RejectedVehicleDetails: rejected loads, transfers, distribution submissions
        for (String m : new String[]{"MEO REJECTED SUBMISSION", "APC REJECTED SUBMISSION", "DEO REJECTED SUBMISSION"}) on(RVD, m, (rq, u, out) -> receive(rq, u, out, "X"));
        for (String m : new String[]{"TRANSFER_VERIFY_SUBMISSION_HM", "TRANSFER_VERIFY_SUBMISSION_SHM"}) on(RVD, m, (rq, u, out) -> {
            JSONObject t = transfer(u, rq.optString("LOAD_ID"));
            List<JSONObject> its = objs(t.getJSONArray("ITEMS"));
            boolean reject = rq.optString("VERIFY_RECEIVED_MATERIALS").equalsIgnoreCase("Reject");
            if (reject && rq.optString("REMARKS").trim().isEmpty()) throw new Fail("203", "Please enter remarks");
            Map<String, Integer> got = new HashMap<>();
            for (JSONObject r : objs(rq.optJSONArray("ItemDetails"))) got.put(r.optString("SIZE_ID"), reject ? 0 : n(r, "TRANSFERED_AMOUNT"));
            for (JSONObject it : its) {
                int g = got.getOrDefault(it.getString("SIZE_ID"), 0);
                if (g < 0 || g > n(it, "QTY")) throw new Fail("203", "Received quantity of size " + sizeName(it.getString("SIZE_ID")) + " is more than transferred " + n(it, "QTY"));
            }
            for (JSONObject it : its) {
                int g = got.getOrDefault(it.getString("SIZE_ID"), 0);
                it.put("RECEIVED", g);
                addStock(t.getString("TO"), t.getString("COMPONENT_ID"), it.getString("SIZE_ID"), g);
                addStock(t.getString("FROM"), t.getString("COMPONENT_ID"), it.getString("SIZE_ID"), n(it, "QTY") - g);
            }
            t.put("STATUS", reject ? "R" : "A").put("VERIFIED", rq.optString("VERIFY_RECEIVED_MATERIALS")).put("REMARKS", rq.optString("REMARKS")).put("RECEIVED_DATE", rq.optString("DATE"));
            out.put("RESPONSE_MESSAGE", reject ? "Transferred material rejected" : "Received material verified successfully");
        });
        for (String m : new String[]{"TRANSFER_SUBMISSION", "TRANSFER_SCHOOLS_SUBMISSION"}) on(RVD, m, (rq, u, out) -> {
            JSONObject to = target(u, rq.optString("SCHOOL_ID"));
            String from = upt(u), c = rq.optString("COMPONENT_ID");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject r : objs(rq.optJSONArray("ItemDetails"))) {
                int q = n(r, "TRANSFER_QUANTITY"), have = stock(from, c, r.optString("SIZE_ID"));
                if (q > have || q < 0) throw new Fail("203", "Transfer quantity of size " + sizeName(r.optString("SIZE_ID")) + " is more than available " + have);
                if (q > 0) items.add(o("SIZE_ID", r.optString("SIZE_ID"), "QTY", q));
            }
            if (items.isEmpty()) throw new Fail("203", "Please enter Transfered quantity");
            for (JSONObject it : items) addStock(from, c, it.getString("SIZE_ID"), -n(it, "QTY"));
            String id = "TR" + next();
            st.getJSONArray("transfers").put(o("TRANSFER_ID", id, "FROM", from, "TO", spt(to.getString("SCHOOL_ID")), "COMPONENT_ID", c,
                    "DATE", LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), "STATUS", "T", "BY", u.get("USER_NAME"), "ITEMS", new JSONArray(items)));
            out.put("RESPONSE_MESSAGE", "Material transferred to " + to.getString("SCHOOL_NAME") + " (" + id + ")");
        });
        on(RVD, "STUDENT_BIOMETRIC_SUBMISSION", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            JSONObject s = must("students", "Invalid student", "STUDENT_ID", rq.optString("STUDENT_ID"), "SCHOOL_ID", school);
            if (rq.optString("PIDXML").trim().isEmpty()) throw new Fail("203", "Biometric data not captured");
            List<JSONObject> give = new ArrayList<>();
            for (JSONObject r : objs(rq.optJSONArray("ComponentDetails"))) {
                if (!"Y".equals(r.optString("STATUS"))) continue;
                JSONObject k = null;
                for (JSONObject x : kit(s)) if (x.getString("COMPONENT_ID").equals(r.optString("COMPONENT_ID"))) k = x;
                if (k == null) throw new Fail("203", "Component " + r.optString("COMPONENT_ID") + " is not in the student's kit");
                if (k.getString("IS_DELIVERED").equals("Y")) throw new Fail("203", k.getString("COMPONENT_NAME") + " already distributed");
                if (n(k, "AVAILABLE_QUANTITY") < n(k, "QUANTITY")) throw new Fail("203", "No available quantity for " + k.getString("COMPONENT_NAME"));
                give.add(k);
            }
            if (give.isEmpty()) throw new Fail("203", "Please select atleast one component");
            JSONArray given = new JSONArray();
            for (JSONObject k : give) {
                addStock(spt(school), k.getString("COMPONENT_ID"), k.getString("SIZE_ID"), -n(k, "QUANTITY"));
                s.getJSONArray("DELIVERED").put(k.getString("COMPONENT_ID"));
                given.put(k.getString("COMPONENT_ID"));
            }
            st.getJSONArray("distributions").put(o("STUDENT_ID", s.get("STUDENT_ID"), "SCHOOL_ID", school, "CLASS", s.get("CLASS"), "COMPONENTS", given,
                    "AADHAR_TYPE", rq.optString("AADHAR_TYPE"), "DEVICE_ID", rq.optString("DEVICE_ID"), "LATITUDE", rq.optString("LATITUDE"),
                    "LONGITUDE", rq.optString("LONGITUDE"), "DATE", LocalDate.now().toString()));
            out.put("RESPONSE_MESSAGE", "Kit distributed to " + s.getString("STUDENT_NAME"));
        });
        on(RVD, "NOT_DISTRIBUTED_REMARKS_SUBMISSION", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            JSONObject s = must("students", "Invalid student", "STUDENT_ID", rq.optString("STUDENT_ID"), "SCHOOL_ID", school);
            JSONObject r = must("remarks", "Please select reasons", "Remark_Id", rq.optString("REMARKS"));
            if (!r.getString("Kit_Issued").equalsIgnoreCase(rq.optString("Kit_Distributed"))) throw new Fail("203", "Reason does not match kit distributed answer");
            if (!s.optString("REMARK_ID").isEmpty()) throw new Fail("203", "Remarks already submitted for " + s.getString("STUDENT_NAME"));
            s.put("REMARK_ID", r.get("Remark_Id")).put("KIT_ISSUED", rq.optString("Kit_Distributed"));
            out.put("RESPONSE_MESSAGE", "Remarks saved for " + s.getString("STUDENT_NAME"));
        });

        // ---- RejectedLoadDetails: rejected loads, transfer look-ups, distribution look-ups
        on(RLD, "GET REJECTED LOADS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject l : where("loads", "STATUS", "X")) if (sees(u, l)) rows.add(vehicleRow(l));
            if (rows.isEmpty()) out.put("RESPONSE_MESSAGE", "No loads available");
            out.put("VehicleDetails", new JSONArray(rows));
        });
        on(RLD, "GET SCHOOL/MANDAL DETAILS", (rq, u, out) -> {
            JSONObject l = load(u, rq.optString("LOAD_ID"), null, false);
            out.put("Details", new JSONArray().put(placeRow(l.getString("POINT"), new JSONObject(), "DID", "DNAME", "MID", "MNAME", "SCHOOL_ID", "SCHOOL_NAME")));
        });
        on(RLD, "GET ITEM DETAILS", (rq, u, out) -> {
            JSONObject l = load(u, rq.optString("LOAD_ID"), null, false);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject it : objs(l.getJSONArray("ITEMS"))) rows.add(itemRow(l, it));
            out.put("ItemDetails", new JSONArray(rows));
        });
        for (String m : new String[]{"TRANSFER_COMPONENTS_HM", "TRANSFER_COMPONENTS_SHM"}) on(RLD, m, (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : where("transfers", "TO", upt(u), "STATUS", "T")) {
                int q = 0;
                for (JSONObject it : objs(t.getJSONArray("ITEMS"))) q += n(it, "QTY");
                rows.add(o("COMPONENT_ID", t.get("COMPONENT_ID"), "COMPONENT_NAME", compName(t.getString("COMPONENT_ID")), "LOAD_ID", t.get("TRANSFER_ID"),
                        "TRANSFERRED_QUANTITY", "" + q, "TRANSFERRED_DATE", t.get("DATE")));
            }
            out.put("ComponentDetails", new JSONArray(rows));
        });
        for (String m : new String[]{"TRANSFER_ITEMS_HM", "TRANSFER_ITEMS_SHM"}) on(RLD, m, (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject it : objs(transfer(u, rq.optString("LOAD_ID")).getJSONArray("ITEMS")))
                rows.add(o("SIZE_ID", it.get("SIZE_ID"), "SIZE_NAME", sizeName(it.getString("SIZE_ID")), "TRANSFERRED_QUANTITY", "" + n(it, "QTY")));
            out.put("ItemDetails", new JSONArray(rows));
        });
        for (String m : new String[]{"TRANSFER_COMPONENTS", "TRANSFER_SCHOOLS_COMPONENTS"}) on(RLD, m, (rq, u, out) -> {
            target(u, rq.optString("SCHOOL_ID"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject k : where("stock", "POINT", upt(u)))
                if (n(k, "QTY") > 0 && rows.stream().noneMatch(x -> x.optString("COMPONENT_ID").equals(k.optString("COMPONENT_ID"))))
                    rows.add(o("COMPONENT_ID", k.get("COMPONENT_ID"), "COMPONENT_NAME", compName(k.getString("COMPONENT_ID"))));
            out.put("ComponentDetails", new JSONArray(rows));
        });
        for (String m : new String[]{"TRANSFER_ITEMS", "TRANSFER_SCHOOLS_ITEMS"}) on(RLD, m, (rq, u, out) -> {
            target(u, rq.optString("SCHOOL_ID"));
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject k : where("stock", "POINT", upt(u), "COMPONENT_ID", rq.optString("COMPONENT_ID")))
                if (n(k, "QTY") > 0)
                    rows.add(o("SIZE_ID", k.get("SIZE_ID"), "SIZE_NAME", sizeName(k.getString("SIZE_ID")), "AVAILABLE_QUANTITY", n(k, "QTY"), "TRANSFER_QUANTITY", "0"));
            out.put("ItemDetails", new JSONArray(rows));
        });
        on(RLD, "TRANSFER_SCHOOLS", (rq, u, out) -> out.put("SchoolDetails", new JSONArray(targets(u))));
        for (String m : new String[]{"DISTRIBUTION_GET_CLASSES", "NOT_DISTRIBUTION_GET_CLASSES"}) on(RLD, m, (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u);
            List<JSONObject> rows = new ArrayList<>();
            for (String c : classes(school)) {
                int all = 0, done = 0;
                for (JSONObject s : where("students", "SCHOOL_ID", school, "CLASS", c)) { all++; if (done(s)) done++; }
                rows.add(o("CLASS", c, "NO_OF_STUDENTS", "" + all, "STUDENTS_DISTRIBUTED", "" + done, "STUDENTS_BALANCE", "" + (all - done)));
            }
            out.put("ClassDetails", new JSONArray(rows));
        });
        on(RLD, "DISTRIBUTION_GET_STUDENTS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where("students", "SCHOOL_ID", school(rq, "SCHOOL_ID", u), "CLASS", rq.optString("CLASS")))
                rows.add(pick(s, "STUDENT_ID", "STUDENT_NAME", "STUDENT_GENDER", "MEDIUM").put("FLAG",
                        !"Y".equals(s.optString("AADHAAR")) ? "H" : s.optString("SHOE_SIZE").isEmpty() ? "S" : s.optString("AADHAR_FLAG")));
            out.put("StudentDetails", new JSONArray(rows));
        });
        on(RLD, "DISTRIBUTION_GET_ITEMS", (rq, u, out) ->
                out.put("ComponentDetails", new JSONArray(kit(must("students", "Invalid student", "STUDENT_ID", rq.optString("STUDENT_ID"), "SCHOOL_ID", school(rq, "SCHOOL_ID", u))))));
        on(RLD, "NOT_DISTRIBUTION_GET_STUDENTS", (rq, u, out) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where("students", "SCHOOL_ID", school(rq, "SCHOOL_ID", u), "CLASS", rq.optString("CLASS")))
                if (!done(s)) {
                    JSONObject r = one("remarks", "Remark_Id", s.optString("REMARK_ID"));
                    rows.add(pick(s, "STUDENT_ID", "STUDENT_NAME", "STUDENT_GENDER", "MEDIUM")
                            .put("REMARK_NAME", r == null ? "" : r.getString("Remark_Name")).put("KIT_ISSUED", s.optString("KIT_ISSUED")));
                }
            out.put("StudentDetails", new JSONArray(rows)).put("Remaraks", st.getJSONArray("remarks"));
        });

        // ---- RejectedLoads: transfer targets
        for (String m : new String[]{"TRANSFER_SCHOOLS", "TRANSFER_COMPLEX_SCHOOLS"}) on(RL, m, (rq, u, out) -> out.put("ComplexSchoolDetails", new JSONArray(targets(u))));

        // ---- Indent
        on(IND, "INDENT_FETCH_DATA", (rq, u, out) -> {
            String school = school(rq, "School_Id", u);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : list("materials")) {
                int strength = where("students", "SCHOOL_ID", school, "CLASS", m.getString("CLASS"), "STUDENT_GENDER", m.getString("GENDER")).size();
                JSONObject done = one("materialIndents", "SCHOOL_ID", school, "MATERIAL_ID", m.getString("MATERIAL_ID"), "CLASS", m.getString("CLASS"), "GENDER", m.getString("GENDER"));
                String q = done == null ? "" : "" + n(done, "REQUIRED_QUANTITY") / n(m, "MUL_FACTOR");
                rows.add(pick(m, "COMPONENT_ID", "MATERIAL_ID", "MATERIAL_NAME", "CLASS", "GENDER", "FLEXIBLE_PER").put("COMPONENT_NAME", compName(m.getString("COMPONENT_ID")))
                        .put("STUDENTS", "" + strength).put("REQUIRED_QTY", q).put("QUANTITY", m.get("MUL_FACTOR"))
                        .put("SUBMITTED_QTY", q).put("STATUS", done == null ? "N" : "Y"));
            }
            out.put("MaterialDetails", new JSONArray(rows));
        });
        on(IND, "INDENT_SAVE_DATA", (rq, u, out) -> {
            String school = school(rq, "SCHOOL_ID", u), c = rq.optString("COMPONENT_ID");
            List<JSONObject> rows = objs(rq.optJSONArray("MaterialDetails"));
            if (rows.isEmpty()) throw new Fail("203", "No materials to save");
            Map<String, Integer> sums = new HashMap<>();
            for (JSONObject r : rows) {
                JSONObject m = must("materials", "Invalid material " + r.optString("MATERIAL_ID"), "COMPONENT_ID", c, "MATERIAL_ID", r.optString("MATERIAL_ID"),
                        "CLASS", r.optString("CLASS"), "GENDER", r.optString("GENDER"));
                if (one("materialIndents", "SCHOOL_ID", school, "MATERIAL_ID", m.getString("MATERIAL_ID"), "CLASS", m.getString("CLASS"), "GENDER", m.getString("GENDER")) != null)
                    throw new Fail("203", "Indent already submitted for " + m.getString("MATERIAL_NAME"));
                int q = n(r, "REQUIRED_QUANTITY") / n(m, "MUL_FACTOR");
                int lim = limit(where("students", "SCHOOL_ID", school, "CLASS", m.getString("CLASS"), "STUDENT_GENDER", m.getString("GENDER")).size(), m);
                String key = c.equals("04") ? m.getString("CLASS") + "|" + m.getString("GENDER") : m.getString("MATERIAL_ID") + "|" + m.getString("CLASS") + "|" + m.getString("GENDER");
                if (q < 0 || sums.merge(key, q, Integer::sum) > lim)
                    throw new Fail("203", "Required quantity of " + m.getString("MATERIAL_NAME") + " (class " + m.getString("CLASS") + ", " + m.getString("GENDER") + ") exceeds " + lim);
            }
            for (JSONObject r : rows)
                st.getJSONArray("materialIndents").put(o("SCHOOL_ID", school, "COMPONENT_ID", c, "MATERIAL_ID", r.get("MATERIAL_ID"), "CLASS", r.get("CLASS"),
                        "GENDER", r.get("GENDER"), "STRENGTH", r.optString("STRENGTH"), "REQUIRED_QUANTITY", n(r, "REQUIRED_QUANTITY")));
            out.put("RESPONSE_MESSAGE", "Indent saved successfully");
        });
    }

    // ---------------------------------------------------------------- login, loads, receipts

    void loginAnswer(JSONObject u, String sid, JSONObject out) throws JSONException {
        out.put("SESSION_ID", sid).put("USERNAME", u.get("USER_NAME")).put("USERTYPE", u.get("USERTYPE"))
                .put("SUPPLIER_NAME", u.optString("SUPPLIER_NAME")).put("EXPECTED_DELIVERY_DAYS", u.optString("EXPECTED_DELIVERY_DAYS"))
                .put("DashboardDetails", dash(u, "", false));
        if (sup(u)) return;
        out.put("DESIGNATION_CODE", u.optString("DESIGNATION_CODE"));
        if (is(u, HM)) out.put("IS_COMPLEX_SCHOOL", one("schools", "SCHOOL_ID", u.getString("SCHOOL_ID")).getString("IS_COMPLEX"));
        out.put("DistMandDetails", new JSONArray().put(placeRow(upt(u), new JSONObject(), "DISTRICT_CODE", "DISTRICT_NAME", "MANDAL_CODE", "MANDAL_NAME", "SCHOOL_ID", "SCHOOL_NAME")));
        List<JSONObject> vs = new ArrayList<>(), is = new ArrayList<>();
        if (!is(u, DEO)) for (JSONObject l : where("loads", "POINT", upt(u), "STATUS", "T")) {
            vs.add(vehicleRow(l));
            for (JSONObject it : objs(l.getJSONArray("ITEMS"))) is.add(itemRow(l, it));
        }
        out.put("VehicleDetails", new JSONArray(vs)).put("ItemDetails", new JSONArray(is));
    }

    void supplierSubmission(JSONObject rq, JSONObject u, JSONObject out) throws Exception {
        List<JSONObject> vs = objs(rq.optJSONArray("VehicleDetails")), its = objs(rq.optJSONArray("ItemDetails"));
        if (!sup(u) || vs.isEmpty() || its.isEmpty()) throw new Fail("203", "Vehicle and item details are required");
        JSONObject v = vs.get(0);
        String tmp = v.optString("TEMP_LOAD_ID");
        if (one("loads", "TEMP_LOAD_ID", tmp) != null) throw new Fail("203", "Load " + tmp + " has already been submitted");
        Map<String, Integer> used = new HashMap<>();
        Map<String, JSONObject> loads = new LinkedHashMap<>();
        for (JSONObject it : its) {
            String p = pt(it.optString("DISTRICT_CODE"), it.optString("MANDAL_CODE"), it.optString("UDISE_CODE")), c = it.optString("COMPONENT_ID"), z = it.optString("SIZE_ID");
            int q = n(it, "SUPPLIED_QTY"), b = n(it, "BOX_QTY");
            if (!comps(u).contains(c)) throw new Fail("203", "Component " + c + " is not supplied by you");
            int[] t = tally(p::equals, c, z, null, false);
            int bal = t[0] - t[1] - t[2] - used.getOrDefault(p + c + z, 0);
            if (t[0] == 0) throw new Fail("203", "No indent for " + compName(c) + " size " + sizeName(z) + " at " + placeName(p));
            if (q <= 0 || q > bal) throw new Fail("203", "Supplied quantity " + q + " of " + compName(c) + " size " + sizeName(z) + " exceeds balance " + bal);
            if (b <= 0 || b > q) throw new Fail("203", "Box quantity of " + compName(c) + " size " + sizeName(z) + " must be between 1 and " + q);
            used.merge(p + c + z, q, Integer::sum);
            JSONObject l = loads.get(p + "|" + c);
            if (l == null) loads.put(p + "|" + c, l = o("LOAD_ID", "LD" + next(), "TEMP_LOAD_ID", tmp, "SUPPLIER", u.get("USER_NAME"),
                    "VEHICLE_NO", v.optString("VEHICLE_NO"), "DRIVER_NAME", v.optString("DRIVER_NAME"), "DRIVER_MOBILE_NO", v.optString("DRIVER_MOBILE_NO"),
                    "DEPARTURE_DATE", iso(v.optString("DEPARTURE_DATE")), "ARRIVAL_DATE", iso(v.optString("ARRIVAL_DATE")), "POINT", p, "COMPONENT_ID", c,
                    "STATUS", "T", "LATITUDE", v.optString("LATITUDE"), "LONGITUDE", v.optString("LONGITUDE"), "ITEMS", new JSONArray()));
            JSONObject row = null;
            for (JSONObject x : objs(l.getJSONArray("ITEMS"))) if (x.getString("SIZE_ID").equals(z)) row = x;
            if (row == null) l.getJSONArray("ITEMS").put(row = o("SIZE_ID", z, "SUPPLIED_QTY", 0, "BOX_QTY", 0));
            row.put("SUPPLIED_QTY", n(row, "SUPPLIED_QTY") + q).put("BOX_QTY", n(row, "BOX_QTY") + b);
        }
        String photo = keepImage(tmp + ".jpg", v.optString("VEHICLE_PHOTO"));
        List<String> ids = new ArrayList<>();
        for (JSONObject l : loads.values()) { st.getJSONArray("loads").put(l.put("VEHICLE_PHOTO", photo)); ids.add(l.getString("LOAD_ID")); }
        out.put("RESPONSE_MESSAGE", "Load submitted successfully (" + String.join(", ", ids) + ")");
    }

    /** Receipt of a load in transit ("T") or re-inspection of a rejected one ("X"); any "No" answer rejects it. */
    void receive(JSONObject rq, JSONObject u, JSONObject out, String status) throws Exception {
        if (sup(u)) throw new Fail("203", "Suppliers can't receive loads");
        JSONObject l = load(u, rq.optString("TEMP_LOAD_ID"), status, status.equals("T"));
        List<JSONObject> rows = objs(rq.optJSONArray("ItemDetails")), its = new ArrayList<>();
        if (rows.isEmpty()) throw new Fail("203", "Invalid/Improper inputs: no items");
        boolean no = false;
        for (JSONObject r : rows) {
            its.add(item(l, r.optString("SIZE_ID")));
            no |= "No".equalsIgnoreCase(r.optString("QTY_SUPPLIED")) || "No".equalsIgnoreCase(r.optString("QUALITY_ITEMS"));
        }
        for (int i = 0; i < rows.size() && !no; i++) {
            JSONObject r = rows.get(i), it = its.get(i);
            if (n(r, "RECEIVED_QTY") > n(it, "SUPPLIED_QTY") || n(r, "RECEIVED_QTY") < 0)
                throw new Fail("203", "Received quantity of size " + sizeName(it.getString("SIZE_ID")) + " is more than supplied quantity " + n(it, "SUPPLIED_QTY"));
            if (n(r, "RECEIVED_QTY_BOX") > n(it, "BOX_QTY"))
                throw new Fail("203", "Received boxes of size " + sizeName(it.getString("SIZE_ID")) + " are more than supplied boxes " + n(it, "BOX_QTY"));
        }
        for (int i = 0; i < rows.size(); i++) {
            JSONObject r = rows.get(i), it = its.get(i);
            it.put("RECEIVED_QTY", no ? 0 : n(r, "RECEIVED_QTY")).put("RECEIVED_QTY_BOX", no ? 0 : n(r, "RECEIVED_QTY_BOX"))
                    .put("QUALITY_CONDITION_RADIO", r.optString("QUALITY_ITEMS", "Yes")).put("QUANTITY_SUPPLIED_RADIO", r.optString("QTY_SUPPLIED", "Yes"))
                    .put("REMARK", r.optString("REMARKS")).put("IMAGE", keepImage(l.getString("LOAD_ID") + "_" + it.getString("SIZE_ID") + ".jpg", r.optString("IMAGE")));
            if (!no) addStock(l.getString("POINT"), l.getString("COMPONENT_ID"), it.getString("SIZE_ID"), n(it, "RECEIVED_QTY"));
        }
        for (JSONObject d : objs(rq.optJSONArray("OtherDetails"))) {
            l.put("RECEIVED_DATE", iso(d.optString("RECEIVED_DATE"))).put("RECEIVED_REMARKS", d.optString("REMARKS"));
            l.put(d.optString("PHOTO_NAME").startsWith("DELIVERY") ? "CHALLAN_PHOTO" : "ITEMS_PHOTO",
                    keepImage(l.getString("LOAD_ID") + "_" + (d.optString("PHOTO_NAME").startsWith("DELIVERY") ? "challan" : "items") + ".jpg", d.optString("PHOTO")));
        }
        l.put("STATUS", no ? "X" : "R").put("RECEIVED_BY", u.get("USER_NAME"));
        out.put("RESPONSE_MESSAGE", no ? "Load " + l.getString("LOAD_ID") + " rejected" : "Load " + l.getString("LOAD_ID") + " received successfully");
    }

    /** A load the user may see (or, with own, one at the user's own delivery point) in the given status. */
    JSONObject load(JSONObject u, String id, String status, boolean own) throws Exception {
        JSONObject l = one("loads", "LOAD_ID", id);
        if (l == null || (status != null && !status.equals(l.getString("STATUS"))) || !(own ? l.getString("POINT").equals(upt(u)) && !sup(u) && !is(u, DEO) : sees(u, l)))
            throw new Fail("203", "Invalid load " + id);
        return l;
    }

    JSONObject item(JSONObject l, String size) throws Exception {
        for (JSONObject it : objs(l.getJSONArray("ITEMS"))) if (it.getString("SIZE_ID").equals(size)) return it;
        throw new Fail("203", "Size " + size + " is not in load " + l.getString("LOAD_ID"));
    }

    boolean sees(JSONObject u, JSONObject l) {
        return sup(u) ? l.optString("SUPPLIER").equals(u.optString("USER_NAME")) : inScope(u, l.optString("POINT"));
    }

    JSONObject vehicleRow(JSONObject l) throws JSONException {
        JSONObject s = supplier(l);
        return pick(l, "VEHICLE_NO", "DRIVER_NAME", "DRIVER_MOBILE_NO", "DEPARTURE_DATE", "ARRIVAL_DATE", "LOAD_ID", "COMPONENT_ID")
                .put("SUPPLIER_ID", s.get("SUPPLIER_ID")).put("SUPPLIER_NAME", s.get("SUPPLIER_NAME")).put("COMPONENT_NAME", compName(l.getString("COMPONENT_ID")));
    }

    JSONObject itemRow(JSONObject l, JSONObject it) throws JSONException {
        String c = l.getString("COMPONENT_ID"), z = it.getString("SIZE_ID");
        int[] t = tally(l.getString("POINT")::equals, c, z, null, true);
        String img = it.optString("IMAGE");
        return o("LOAD_ID", l.get("LOAD_ID"), "COMPONENT_ID", c, "COMPONENT_NAME", compName(c), "SIZE", z, "SIZE_NAME", sizeName(z),
                "REQUIRED_QTY", "" + t[0], "BALANCE_QTY", "" + (t[0] - t[1] - t[2]), "SUPPLIED_QTY", "" + n(it, "SUPPLIED_QTY"),
                "RECEIVED_QTY", "" + n(it, "RECEIVED_QTY"), "SUPPLIER_ID", supplier(l).get("SUPPLIER_ID"), "BOX_QTY", "" + n(it, "BOX_QTY"),
                "QUALITY_CONDITION_RADIO", it.optString("QUALITY_CONDITION_RADIO"), "QUANTITY_SUPPLIED_RADIO", it.optString("QUANTITY_SUPPLIED_RADIO"),
                "IMAGE", img.isEmpty() || img.startsWith("http") ? img : baseUrl() + "images/" + img, "REMARK", it.optString("REMARK"));
    }

    JSONObject supplier(JSONObject l) { return one("users", "USER_NAME", l.optString("SUPPLIER")); }

    // ---------------------------------------------------------------- quantities

    /** Dashboard rows per component (or per size): indented, in transit, delivered and balance at the user's places. */
    JSONArray dash(JSONObject u, String only, boolean bySize) throws JSONException {
        boolean s = sup(u);
        String up = upt(u), d = u.optString("DISTRICT_CODE");
        Predicate<String> pf = s ? this::delivery : is(u, DEO) ? p -> part(p, 0).equals(d) && delivery(p) : up::equals;
        List<String> keys = new ArrayList<>();
        for (JSONObject i : list("indents")) {
            String c = i.getString("COMPONENT_ID"), k = bySize ? c + "|" + i.getString("SIZE_ID") : c;
            if (pf.test(i.getString("POINT")) && (!s || comps(u).contains(c)) && (only.isEmpty() || only.equals(c)) && !keys.contains(k)) keys.add(k);
        }
        JSONArray rows = new JSONArray();
        for (String k : keys) {
            String c = part(k, 0), z = bySize ? part(k, 1) : null;
            int[] t = tally(pf, c, z, s ? u.getString("USER_NAME") : null, !s);
            JSONObject r = o("COMPONENT_NAME", compName(c), "COMPONENT_ID", c, "INDENTED_QTY", "" + t[0], "BALANCE_QTY", "" + Math.max(0, t[0] - t[1] - t[2]),
                    "TRANSIT_QTY", "" + t[1], "DELIVERED_QTY", "" + t[2]);
            if (bySize) r.put("SUPPLIER_NAME", u.optString("SUPPLIER_NAME")).put("SIZE_ID", z).put("SIZE_NAME", sizeName(z));
            rows.put(r);
        }
        return rows;
    }

    /** {indented, in transit, delivered} for the places pf accepts (loads of one supplier when given; transfers in when asked). */
    int[] tally(Predicate<String> pf, String c, String z, String supplier, boolean transfers) {
        int[] t = new int[3];
        for (JSONObject i : list("indents"))
            if (pf.test(i.optString("POINT")) && c.equals(i.optString("COMPONENT_ID")) && (z == null || z.equals(i.optString("SIZE_ID")))) t[0] += n(i, "QTY");
        for (JSONObject l : list("loads"))
            if (pf.test(l.optString("POINT")) && c.equals(l.optString("COMPONENT_ID")) && (supplier == null || supplier.equals(l.optString("SUPPLIER"))))
                for (JSONObject it : objs(l.optJSONArray("ITEMS")))
                    if (z == null || z.equals(it.optString("SIZE_ID"))) {
                        if (l.optString("STATUS").equals("T")) t[1] += n(it, "SUPPLIED_QTY");
                        if (l.optString("STATUS").equals("R")) t[2] += n(it, "RECEIVED_QTY");
                    }
        if (transfers) for (JSONObject tr : list("transfers"))
            if (pf.test(tr.optString("TO")) && c.equals(tr.optString("COMPONENT_ID")))
                for (JSONObject it : objs(tr.optJSONArray("ITEMS")))
                    if (z == null || z.equals(it.optString("SIZE_ID"))) {
                        if (tr.optString("STATUS").equals("T")) t[1] += n(it, "QTY");
                        if (tr.optString("STATUS").equals("A")) t[2] += n(it, "RECEIVED");
                    }
        return t;
    }

    List<JSONObject> supIndents(JSONObject u, Predicate<String> pf) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject i : list("indents")) if (comps(u).contains(i.optString("COMPONENT_ID")) && delivery(i.optString("POINT")) && pf.test(i.optString("POINT"))) r.add(i);
        return r;
    }

    int stock(String point, String c, String z) {
        JSONObject k = one("stock", "POINT", point, "COMPONENT_ID", c, "SIZE_ID", z);
        return k == null ? 0 : n(k, "QTY");
    }

    void addStock(String point, String c, String z, int delta) throws JSONException {
        JSONObject k = one("stock", "POINT", point, "COMPONENT_ID", c, "SIZE_ID", z);
        if (k == null) st.getJSONArray("stock").put(k = o("POINT", point, "COMPONENT_ID", c, "SIZE_ID", z, "QTY", 0));
        k.put("QTY", n(k, "QTY") + delta);
    }

    // ---------------------------------------------------------------- transfers, replacements, students

    /** Schools the user sends material to: MEO -> complex schools of the mandal, complex-school HM -> its schools. */
    List<JSONObject> targets(JSONObject u) throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject s : is(u, MEO) ? where("schools", "DISTRICT_CODE", u.getString("DISTRICT_CODE"), "MANDAL_CODE", u.getString("MANDAL_CODE"), "IS_COMPLEX", "Y")
                : is(u, HM) ? where("schools", "COMPLEX_ID", u.getString("SCHOOL_ID")) : new ArrayList<JSONObject>()) r.add(pick(s, "SCHOOL_ID", "SCHOOL_NAME"));
        return r;
    }

    JSONObject target(JSONObject u, String school) throws Exception {
        for (JSONObject s : targets(u)) if (s.getString("SCHOOL_ID").equals(school)) return s;
        throw new Fail("203", "School " + school + " can't receive transfers from you");
    }

    JSONObject transfer(JSONObject u, String id) throws Fail {
        JSONObject t = one("transfers", "TRANSFER_ID", id, "TO", upt(u), "STATUS", "T");
        if (t == null || !is(u, HM)) throw new Fail("203", "No pending transfer " + id + " to your school");
        return t;
    }

    /** Approved replacements of the supplier's components still to be supplied (null = any place). */
    List<JSONObject> approved(JSONObject u, String d, String m, String s) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject x : list("replacements")) {
            JSONObject sc = one("schools", "SCHOOL_ID", x.optString("SCHOOL_ID"));
            if ((x.optString("STATUS").equals("M") || x.optString("STATUS").equals("D")) && comps(u).contains(x.optString("COMPONENT_ID"))
                    && (d == null || d.equals(sc.optString("DISTRICT_CODE"))) && (m == null || m.equals(sc.optString("MANDAL_CODE"))) && (s == null || s.equals(x.optString("SCHOOL_ID"))))
                r.add(x);
        }
        return r;
    }

    /** Replacement requests waiting for this MEO/DEO (null school = all in scope). */
    List<JSONObject> pending(JSONObject u, String school) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject x : where("replacements", "STATUS", "H"))
            if ((is(u, MEO) || is(u, DEO)) && inScope(u, spt(x.optString("SCHOOL_ID"))) && (school == null || school.equals(x.optString("SCHOOL_ID")))) r.add(x);
        return r;
    }

    List<JSONObject> reasonRows(JSONObject req, String c, String z, String sizeKey) throws JSONException {
        List<String> chosen = req == null ? List.of() : List.of(req.optString("REASONS").split("\\^"));
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject q : list("reasons"))
            r.add(o("ComponentID", c, sizeKey, z, "QuestionID", q.get("QuestionID"), "QuestionName", q.get("QuestionName"), "Value", chosen.contains(q.getString("QuestionID")) ? "Y" : "N"));
        return r;
    }

    /** The student's kit: components with a size for the student, stock at the school and whether given. */
    List<JSONObject> kit(JSONObject s) throws JSONException {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject c : list("components")) {
            String id = c.getString("COMPONENT_ID"), z = s.getJSONObject("SIZES").optString(id);
            List<JSONObject> sizes = where("sizes", "COMPONENT_ID", id);
            if (id.equals("04")) for (JSONObject x : sizes) if (!s.optString("SHOE_SIZE").isEmpty() && Double.parseDouble(x.getString("SIZE_NAME")) == Double.parseDouble(s.getString("SHOE_SIZE"))) z = x.getString("SIZE_ID");
            if (z.isEmpty() && sizes.size() == 1) z = sizes.get(0).getString("SIZE_ID");
            if (n(c, "KIT_QTY") == 0 || z.isEmpty()) continue;
            r.add(o("COMPONENT_ID", id, "COMPONENT_NAME", c.get("COMPONENT_NAME"), "QUANTITY", n(c, "KIT_QTY"), "MEDIUM", s.optString("MEDIUM"),
                    "AVAILABLE_QUANTITY", stock(spt(s.getString("SCHOOL_ID")), id, z), "SIZE_NAME", sizeName(z), "SIZE_ID", z,
                    "IS_MANDATORY", c.get("IS_MANDATORY"), "IS_DELIVERED", delivered(s, id) ? "Y" : "N"));
        }
        return r;
    }

    boolean done(JSONObject s) throws JSONException {
        for (JSONObject k : kit(s)) if (k.getString("IS_MANDATORY").equals("Y") && k.getString("IS_DELIVERED").equals("N")) return false;
        return true;
    }

    static boolean delivered(JSONObject s, String c) {
        JSONArray a = s.optJSONArray("DELIVERED");
        for (int i = 0; a != null && i < a.length(); i++) if (c.equals(a.optString(i))) return true;
        return false;
    }

    List<String> classes(String school) {
        List<String> r = new ArrayList<>();
        for (JSONObject c : list("classes")) if (!where("students", "SCHOOL_ID", school, "CLASS", c.optString("CLASS")).isEmpty()) r.add(c.optString("CLASS"));
        return r;
    }

    static int limit(int strength, JSONObject m) { return (int) Math.ceil(strength * (1 + Double.parseDouble(m.optString("FLEXIBLE_PER")) / 100)); }

    /** The school a school-level request names (the user's own when absent); it must be within the user's reach. */
    String school(JSONObject rq, String key, JSONObject u) throws Fail {
        String id = nz(rq.optString(key));
        if (id.equals("-1")) id = nz(u.optString("SCHOOL_ID"));
        if (one("schools", "SCHOOL_ID", id) == null || !inScope(u, spt(id))) throw new Fail("203", "Invalid school " + id);
        return id;
    }

    // ---------------------------------------------------------------- users and places

    static String type(JSONObject u) { return u.optString("USERTYPE"); }

    static boolean is(JSONObject u, String t) { return type(u).equals(t); }

    static boolean sup(JSONObject u) { return type(u).startsWith("Supplier"); }

    static List<String> comps(JSONObject u) {
        List<String> r = new ArrayList<>();
        JSONArray a = u.optJSONArray("COMPONENTS");
        for (int i = 0; a != null && i < a.length(); i++) r.add(a.optString(i));
        return r;
    }

    static String nz(String v) { return v == null || v.trim().isEmpty() || v.equals("NA") || v.equals("null") ? "-1" : v.trim(); }

    static String pt(String d, String m, String s) { return nz(d) + "|" + nz(m) + "|" + nz(s); }

    static String part(String p, int i) { return p.split("\\|", -1)[i]; }

    static String upt(JSONObject u) { return pt(u.optString("DISTRICT_CODE"), u.optString("MANDAL_CODE"), u.optString("SCHOOL_ID")); }

    String spt(String school) {
        JSONObject s = one("schools", "SCHOOL_ID", school);
        return s == null ? pt("", "", school) : pt(s.optString("DISTRICT_CODE"), s.optString("MANDAL_CODE"), school);
    }

    /** Places a supplier delivers to: a district, a mandal or a complex school. */
    boolean delivery(String p) {
        return part(p, 2).equals("-1") || "Y".equals(one("schools", "SCHOOL_ID", part(p, 2)) == null ? "" : one("schools", "SCHOOL_ID", part(p, 2)).optString("IS_COMPLEX"));
    }

    /** HM: own school; MEO: own mandal; APC/DEO: own district; suppliers: none. */
    boolean inScope(JSONObject u, String p) {
        if (is(u, HM)) return part(p, 2).equals(u.optString("SCHOOL_ID"));
        if (is(u, MEO)) return part(p, 0).equals(u.optString("DISTRICT_CODE")) && part(p, 1).equals(u.optString("MANDAL_CODE"));
        return (is(u, APC) || is(u, DEO)) && part(p, 0).equals(u.optString("DISTRICT_CODE"));
    }

    JSONObject placeRow(String p, JSONObject r, String... keys) throws JSONException {
        String[] ids = {part(p, 0), part(p, 1), part(p, 2)};
        String[] names = {name("districts", "DISTRICT_CODE", ids[0], "DISTRICT_NAME"), name("mandals", "MANDAL_CODE", ids[1], "MANDAL_NAME"), schoolName(ids[2])};
        for (int i = 0; i < 3; i++) r.put(keys[2 * i], ids[i]).put(keys[2 * i + 1], names[i]);
        return r;
    }

    String placeName(String p) {
        String s = schoolName(part(p, 2)), m = name("mandals", "MANDAL_CODE", part(p, 1), "MANDAL_NAME");
        return !s.isEmpty() ? s : !m.isEmpty() ? m + " mandal" : name("districts", "DISTRICT_CODE", part(p, 0), "DISTRICT_NAME") + " district";
    }

    String name(String key, String idKey, String id, String nameKey) {
        JSONObject x = one(key, idKey, id);
        return x == null ? "" : x.optString(nameKey);
    }

    String compName(String c) { return name("components", "COMPONENT_ID", c, "COMPONENT_NAME"); }

    String sizeName(String z) { return name("sizes", "SIZE_ID", z, "SIZE_NAME"); }

    String schoolName(String s) { return name("schools", "SCHOOL_ID", s, "SCHOOL_NAME"); }

    // ---------------------------------------------------------------- JSON and misc helpers

    List<JSONObject> list(String key) { return objs(st.optJSONArray(key)); }

    static List<JSONObject> objs(JSONArray a) {
        List<JSONObject> r = new ArrayList<>();
        for (int i = 0; a != null && i < a.length(); i++) if (a.optJSONObject(i) != null) r.add(a.optJSONObject(i));
        return r;
    }

    /** Objects of state array key whose fields equal the given key/value pairs. */
    List<JSONObject> where(String key, String... kv) {
        List<JSONObject> r = new ArrayList<>();
        next:
        for (JSONObject x : list(key)) {
            for (int i = 0; i < kv.length; i += 2) if (!x.optString(kv[i]).equals(kv[i + 1])) continue next;
            r.add(x);
        }
        return r;
    }

    JSONObject one(String key, String... kv) {
        List<JSONObject> r = where(key, kv);
        return r.isEmpty() ? null : r.get(0);
    }

    JSONObject must(String key, String message, String... kv) throws Fail {
        JSONObject x = one(key, kv);
        if (x == null) throw new Fail("203", message);
        return x;
    }

    static JSONObject o(Object... kv) throws JSONException {
        JSONObject j = new JSONObject();
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static JSONObject pick(JSONObject x, String... keys) throws JSONException {
        JSONObject j = new JSONObject();
        for (String k : keys) j.put(k, x.optString(k));
        return j;
    }

    static List<String> keys(JSONObject x) {
        List<String> r = new ArrayList<>();
        for (java.util.Iterator<String> it = x.keys(); it.hasNext(); ) r.add(it.next());
        return r;
    }

    static int n(JSONObject x, String k) {
        try {
            return (int) Math.round(Double.parseDouble(x.optString(k).trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    int next() throws JSONException {
        st.put("seq", n(st, "seq") + 1);
        return n(st, "seq");
    }

    /** d-M-yyyy (as the app sends dates) to yyyy-MM-dd (as LOGIN must answer them). */
    static String iso(String d) {
        Matcher m = Pattern.compile("(\\d{1,2})-(\\d{1,2})-(\\d{4})").matcher(d.trim());
        return m.matches() ? String.format("%s-%02d-%02d", m.group(3), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))) : d.trim();
    }

    /** Stores a Base64 image the app sent and returns its name under /images/ (a URL sent back keeps its name). */
    String keepImage(String name, String data) {
        if (data == null || data.trim().isEmpty() || data.equals("null")) return "";
        if (data.startsWith("http")) return data.contains("/images/") ? data.substring(data.indexOf("/images/") + 8) : data;
        try {
            images.put(name, Base64.getMimeDecoder().decode(data));
            return name;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    static byte[] png(String name) throws IOException {
        BufferedImage im = new BufferedImage(60, 84, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 60; x++) for (int y = 0; y < 84; y++) im.setRGB(x, y, 0x404040 | name.hashCode() & 0xBFBFBF);
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        ImageIO.write(im, "png", b);
        return b.toByteArray();
    }

    static String sha512(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-512").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
