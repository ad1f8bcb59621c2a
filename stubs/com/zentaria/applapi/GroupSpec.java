// Stand-in for the host program's GroupSpec: the spec of a parameter group, listing its members.
package com.zentaria.applapi;

import com.zentaria.model.param.ParamSpec;

public class GroupSpec extends ParamSpec {
    private final String[] members;

    public GroupSpec(String name, String... members) {
        super(name);
        this.members = members.clone();
    }

    public String[] getMembers() {
        return members.clone();
    }
}
