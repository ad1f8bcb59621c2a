// Stand-in for the host program's ModelType: a plain model or an application.
package com.zentaria.model.util;

public enum ModelType {
    MODEL, APPLICATION_MODEL
}
