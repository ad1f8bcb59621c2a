// Stand-in for the host program's Model: the model tree with one list per model part and the report list.
package com.zentaria.model.dbimodel;

import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.PhysicsList;
import com.zentaria.model.util.ModelType;

import java.util.ArrayList;
import java.util.List;

/** Make one with Model.create() (an internal.Model, so that casts to the internal type succeed). */
public abstract class Model extends ModelEntity {
    private String filePath = "";
    private ModelType modelType = ModelType.MODEL;
    private String zentariaVersion = "";
    private UnitSystem baseSystem;
    private boolean decryptAttributes;
    private final History hist = new History();
    private final ModelParam param = new ModelParam("param");

    private final ReportFeatureList<ReportFeature> report = new ReportFeatureList<>(this, "report", ReportFeature::new);
    private final FeatureList<ModelNode> component = new FeatureList<>(this, "component", ModelNode::new);
    private final FeatureList<Coordsys> coordSystem = new FeatureList<>(this, "coordSystem", Coordsys::new);
    private final FeatureList<SelectionFeature> selection = new FeatureList<>(this, "selection", SelectionFeature::new);
    private final FeatureList<Expr> variable = new FeatureList<>(this, "variable", Expr::new);
    private final FeatureList<Pair> pair = new FeatureList<>(this, "pair", Pair::new);
    private final FeatureList<Cpl> cpl = new FeatureList<>(this, "cpl", Cpl::new);
    private final FeatureList<FunctionFeature> func = new FeatureList<>(this, "func", FunctionFeature::new);
    private final FeatureList<Material> material = new FeatureList<>(this, "material", Material::new);
    private final FeatureList<GeomSequence> geom = new FeatureList<>(this, "geom",
            (tag, op) -> "GeomSubsequence".equals(op) ? new GeomSubsequence(tag, op) : new GeomSequence(tag, op));
    private final FeatureList<MeshSequence> mesh = new FeatureList<>(this, "mesh", MeshSequence::new);
    private final PhysicsList physics = new PhysicsList(this);
    private final FeatureList<MultiphysicsCoupling> multiphysics =
            new FeatureList<>(this, "multiphysics", MultiphysicsCoupling::new);
    private final FeatureList<Study> study = new FeatureList<>(this, "study", Study::new);
    private final FeatureList<SolverSequence> sol = new FeatureList<>(this, "sol", SolverSequence::new);
    private final FeatureList<NumericalFeature> numerical = new FeatureList<>(this, "numerical", NumericalFeature::new);
    private final FeatureList<DatasetFeature> dataset = new FeatureList<>(this, "dataset", DatasetFeature::new);
    private final FeatureList<ResultFeature> result = new FeatureList<>(this, "result", ResultFeature::new);
    private final FeatureList<ProbeFeature> probe = new FeatureList<>(this, "probe", ProbeFeature::new);
    private final FeatureList<TableFeature> table = new FeatureList<>(this, "table", TableFeature::new);
    private final FeatureList<PropFeature> export = new FeatureList<>(this, "export", PropFeature::new);

    protected Model() {
        super("model");
        param.setContainer(this);
    }

    public static Model create() {
        return new com.zentaria.model.internal.Model();
    }

    @Override
    public Model getModel() {
        return this;
    }

    /** The entity with the tag among everything the model holds (report features last), or null. */
    public ModelEntity findEntity(String tag) {
        List<ModelEntity> all = new ArrayList<>();
        all.add(param);
        List<FeatureList<? extends PropFeature>> parts = List.of(component, coordSystem, selection, variable, pair,
                cpl, func, material, geom, mesh, physics, multiphysics, study, sol, numerical, dataset, result, probe,
                table, export, report);
        for (FeatureList<? extends PropFeature> part : parts) {
            for (PropFeature f : part) {
                f.collectEntities(all);
            }
        }
        for (ModelEntity e : all) {
            if (e.getTag().equals(tag)) {
                return e;
            }
        }
        return null;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public ModelType getModelType() {
        return modelType;
    }

    public void setModelType(ModelType modelType) {
        this.modelType = modelType;
    }

    public String getZentariaVersion() {
        return zentariaVersion;
    }

    public void setZentariaVersion(String zentariaVersion) {
        this.zentariaVersion = zentariaVersion;
    }

    /** The unit system set, or null. */
    public UnitSystem baseSystem() {
        return baseSystem;
    }

    public void baseSystem(UnitSystem baseSystem) {
        this.baseSystem = baseSystem;
    }

    public boolean decryptAttributes() {
        return decryptAttributes;
    }

    public void decryptAttributes(boolean decryptAttributes) {
        this.decryptAttributes = decryptAttributes;
    }

    public History hist() {
        return hist;
    }

    public ModelParam param() {
        return param;
    }

    /** The report roots: create("rpt1", "Report") or create("doc1", "Document"). */
    public ReportFeatureList<ReportFeature> report() {
        return report;
    }

    public FeatureList<ModelNode> component() {
        return component;
    }

    public FeatureList<Coordsys> coordSystem() {
        return coordSystem;
    }

    public FeatureList<SelectionFeature> selection() {
        return selection;
    }

    public FeatureList<Expr> variable() {
        return variable;
    }

    public FeatureList<Pair> pair() {
        return pair;
    }

    public FeatureList<Cpl> cpl() {
        return cpl;
    }

    public FeatureList<FunctionFeature> func() {
        return func;
    }

    public FeatureList<Material> material() {
        return material;
    }

    /** Geometry sequences; operation "GeomSubsequence" makes a GeomSubsequence. */
    public FeatureList<GeomSequence> geom() {
        return geom;
    }

    public GeomSequence geom(String tag) {
        return geom.get(tag);
    }

    /** The geometry sequences that support physics. */
    public List<GeomSequence> physicsGeom() {
        List<GeomSequence> l = new ArrayList<>();
        for (GeomSequence g : geom) {
            if (g.supportsPhysics()) {
                l.add(g);
            }
        }
        return l;
    }

    public FeatureList<MeshSequence> mesh() {
        return mesh;
    }

    public PhysicsList physics() {
        return physics;
    }

    public FeatureList<MultiphysicsCoupling> multiphysics() {
        return multiphysics;
    }

    public FeatureList<Study> study() {
        return study;
    }

    public Study study(String tag) {
        return study.get(tag);
    }

    public FeatureList<SolverSequence> sol() {
        return sol;
    }

    public FeatureList<NumericalFeature> numerical() {
        return numerical;
    }

    public FeatureList<DatasetFeature> dataset() {
        return dataset;
    }

    public FeatureList<ResultFeature> result() {
        return result;
    }

    public FeatureList<ProbeFeature> probe() {
        return probe;
    }

    public FeatureList<TableFeature> table() {
        return table;
    }

    public FeatureList<PropFeature> export() {
        return export;
    }
}
