// Stand-in for the host program's ModelInternalUtil: used licenses and file look-up.
package com.zentaria.model.util;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.license.LicenseType;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

public class ModelInternalUtil {

    /** The licenses added to entity.getUsedLicenses() (empty for null). */
    public static Set<LicenseType> getUsedLicenses(ModelEntity entity) {
        return entity == null ? new LinkedHashSet<>() : new LinkedHashSet<>(entity.getUsedLicenses());
    }

    /**
     * The file; a relative name is taken relative to the model file's folder when the model has a path.
     * Throws FlException("File_not_found") when the file does not exist.
     */
    public static File getExistingFileOrThrow(String fileName, Model model) {
        File file = new File(fileName);
        if (!file.isAbsolute() && model != null && !model.getFilePath().isEmpty()) {
            File parent = new File(model.getFilePath()).getParentFile();
            if (parent != null) {
                file = new File(parent, fileName);
            }
        }
        if (!file.exists()) {
            FlException e = new FlException("File_not_found");
            e.addParameterPair("File", fileName);
            throw e;
        }
        return file;
    }
}
