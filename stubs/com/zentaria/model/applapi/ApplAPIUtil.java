// Stand-in for the host program's ApplAPIUtil: helpers for application-side definitions.
package com.zentaria.model.applapi;

import com.zentaria.nativeutil.properties.IAnnotation;

public class ApplAPIUtil {
    public static boolean isHidden(IAnnotation annotations) {
        return annotations != null && annotations.isHidden();
    }
}
