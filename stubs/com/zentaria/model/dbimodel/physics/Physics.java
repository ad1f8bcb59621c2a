// Stand-in for the host program's Physics: a physics interface with parameter containers and physics features.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.Application;
import com.zentaria.applapi.EquationSystem;
import com.zentaria.model.dbimodel.FeatureList;
import com.zentaria.model.dbimodel.PropFeature;

import java.util.ArrayList;
import java.util.List;

public class Physics extends PropFeature {
    private final FeatureList<PhysicsProp> props = new FeatureList<>(this, "prop", PhysicsProp::new);
    private Application app;
    private EquationSystem equationSystem;

    public Physics(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The parameter containers of the interface. */
    public FeatureList<PhysicsProp> getProp() {
        return props;
    }

    /** The parameter container with the name, created empty on first use. */
    public PhysicsProp prop(String name) {
        return props.index(name) >= 0 ? props.get(name) : props.create(name, name);
    }

    /** The application of the interface (one named after the operation id unless set). */
    public Application getApp() {
        if (app == null) {
            app = new Application(getOperationID());
        }
        return app;
    }

    public void setApp(Application app) {
        this.app = app;
    }

    /** The equation system the interface shows, or null (read by EquationUtil.createEquationSystem). */
    public EquationSystem getEquationSystem() {
        return equationSystem;
    }

    public void setEquationSystem(EquationSystem equationSystem) {
        this.equationSystem = equationSystem;
    }

    public PhysicsFeature feature(String tag) {
        return (PhysicsFeature) feature().get(tag);
    }

    @Override
    public PhysicsFeature create(String tag, String operationId) {
        return (PhysicsFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new PhysicsFeature(tag, operationId);
    }

    @Override
    protected List<? extends PropFeature> nestedEntities() {
        List<PhysicsProp> l = new ArrayList<>();
        props.forEach(l::add);
        return l;
    }
}
