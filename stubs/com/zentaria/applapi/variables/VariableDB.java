// Stand-in for the host program's VariableDB: variable tables and material parameters per model entity.
package com.zentaria.applapi.variables;

import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.ModelEntity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class VariableDB {

    /** Names of application resources; "by" is the property naming the linked study step ("std1/stat"). */
    public enum ApiRes {
        by
    }

    private final Map<String, Map<ModelEntity, String[][]>> tables = new HashMap<>();
    private final Map<ModelEntity, Map<Material, Map<String, String>>> materialParams = new HashMap<>();

    /** Kept as a no-op: the tables are what the caller set. */
    public void updateVariables(ModelEntity entity, boolean[] kinds) {
    }

    /** Sets the table of a kind ("Expression", "Shape", "Weak", "Constraint") for an entity. */
    public void setTableOutput(String kind, ModelEntity entity, String[][] rows) {
        tables.computeIfAbsent(kind, k -> new HashMap<>()).put(entity, rows.clone());
    }

    /** The table set for the kind and entity, empty when none (the last argument is not used). */
    public String[][] getTableOutput(String kind, ModelEntity entity, String[] filter) {
        String[][] rows = tables.getOrDefault(kind, Map.of()).get(entity);
        return rows == null ? new String[0][] : rows.clone();
    }

    /** The material parameters (name to description) a feature takes from a material; add to the map. */
    public Map<String, String> getMaterialParams(ModelEntity feature, Material material) {
        return materialParams.computeIfAbsent(feature, f -> new HashMap<>())
                .computeIfAbsent(material, m -> new LinkedHashMap<>());
    }
}
