// Stand-in for the host program's linked material operation (obfuscated host name e).
package com.zentaria.core.material;

import com.zentaria.model.operations.Operation;

public class e extends Operation {
    public e(String id) {
        super(id);
    }
}
