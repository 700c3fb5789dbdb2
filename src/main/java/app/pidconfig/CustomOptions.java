/*
 * Simple XML mapping of a CustOpts element; its optional inline Param children are read into
 * params.
 */
package app.pidconfig;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CustOpts")
public class CustomOptions {
    @ElementList(inline = true, name = "Param", required = false)
    public List<Object> params;
}
