package com.core.app.pidconfig;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * Maps the Opts element of the RD service PID options: finger, iris and face counts and types,
 * data format, PID version, timeout, position hint, environment and wadh, all as attributes.
 */
@Root(name = "Opts")
public class PidOpts {
    @Attribute(name = "fCount", required = false)
    public String fCount;

    @Attribute(name = "fType", required = false)
    public String fType;

    @Attribute(name = "iCount", required = false)
    public String iCount;

    @Attribute(name = "iType", required = false)
    public String iType;

    @Attribute(name = "pCount", required = false)
    public String pCount;

    @Attribute(name = "pType", required = false)
    public String pType;

    @Attribute(name = "format", required = false)
    public String format;

    @Attribute(name = "pidVer", required = false)
    public String pidVer;

    @Attribute(name = "timeout", required = false)
    public String timeout;

    @Attribute(name = "posh", required = false)
    public String posh;

    @Attribute(name = "env", required = false)
    public String env;

    @Attribute(name = "wadh", required = false)
    public String wadh;
}
