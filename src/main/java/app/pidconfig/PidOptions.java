/*
 * Simple XML mapping of a PidOptions root with optional CustOpts and Opts elements and an optional
 * ver attribute. With strict set to false, the parser ignores any other elements or attributes it
 * finds.
 */
package app.pidconfig;

import com.core.app.pidconfig.PidOpts;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PidOptions", strict = false)
public class PidOptions {
    @Element(name = "CustOpts", required = false)
    public CustomOptions CustOpts;

    @Element(name = "Opts", required = false)
    public PidOpts Opts;

    @Attribute(name = "ver", required = false)
    public String ver;
}
