// Stand-in for the host program's IApplFeature: the application-side definition of a physics feature.
package com.zentaria.model.applapi;

import com.zentaria.applapi.Application;

public interface IApplFeature {
    boolean useCustomizedGui(Application app);
}
