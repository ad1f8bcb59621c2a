package com.zentaria.report.node;

import com.zentaria.applapi.GroupSpec;
import com.zentaria.applapi.ParamGroupSource;
import com.zentaria.model.applapi.ApplAPIUtil;
import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.dbimodel.physics.PhysicsProp;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.model.param.ParamSpec;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.BranchProperty;
import com.zentaria.nativeutil.properties.IAnnotation.WidgetType;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.nativeutil.properties.PropertyCheck;
import com.zentaria.nativeutil.properties.PropertySet;
import com.zentaria.nativeutil.properties.WidgetProperty;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FlHashMap;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.logging.Log;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.GeomEntityUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Writes the settings to the report based on the property set.
 */
public class PropertyReportWriter {

	private static final String TABLE_INFO_PREFIX = "%TABLEINFO%";
	private static final String SEPARATOR = "%##%";

	/**
	 * Writes all settings of the node Property set to the report.
	 * 
	 * @param report
	 *            the report to write to.
	 * @param node
	 *            The node whose settings should be written to the report.
	 * @param exceptions
	 *            a list of property names to be excluded from the report
	 */
	public static void writeSettings(ReportSink report, PropFeature node, String... exceptions) {
		PropertySet props = node.getOperation().getPropSet();
		if (props == null)
			return;

		// Insertion order decides the order of tables in the report. Rows for a group already
		// present are appended to it, so each group stays in one table even when its properties
		// are interleaved.
		LinkedHashMap<String, ArrayList<String[]>> groups = new LinkedHashMap<String, ArrayList<String[]>>();

		for (String p : props.getNames()) {
			// Exceptions are matched only against top-level names. Properties reached through a
			// branch are never checked against them.
			if (FlStringUtil.contains(exceptions, p)) {
				continue;
			}
			Property prop = props.getProperty(p);

			addPropertyEntries(node, props, prop, groups);
		}

		if (groups.keySet().size() > 0) {
			boolean firstRow = false;
			for (String key : groups.keySet()) {
				if (key.startsWith(TABLE_INFO_PREFIX)) {
					// Get table header and formatting instructions
					String pre = "";
					// With an empty group description, the text after the prefix starts with
					// SEPARATOR. The leading space gives the split a first field, and trim() turns
					// it back into "", so tableInfo[1] stays the header flag.
					if (key.substring(TABLE_INFO_PREFIX.length()).startsWith(SEPARATOR)) {
						pre = " "; // Separator char must not be in 0th position in a valid info prefix
					}
					String[] tableInfo = FlStringUtil.strSplit(pre + key.substring(TABLE_INFO_PREFIX.length()), SEPARATOR, false);
					String tableName = tableInfo[0].trim();
					// tableInfo[1] is the header flag written by tableInfoKey. A trailing counter,
					// if present, only keeps keys unique and is ignored here.
					firstRow = Boolean.valueOf(tableInfo[1]);
					
					// Create and write the table
					ArrayList<String[]> rows = groups.get(key);
					// A table whose only row is its header is not written at all.
					if ((rows.size() - (firstRow ? 1 : 0)) > 0) {
						DataTable table = report.addTable(FlLocale.getString(tableName));
						for (String[] row : rows) {
							if (firstRow) {
								table.setHeaders(row);
								firstRow = false;
							} else {
								table.addRow(row);
							}
						}
					}
				} else {
					// These are plain group tables and "#"-prefixed grouped-entry tables, all with
					// [description, value] rows.
					DataTable table = report.addTable(FlLocale.getString(key));
					table.setHeaders(new String[] { FlLocale.getString("Description"), FlLocale.getString("Value") });
					for (String[] row : groups.get(key)) {
						table.addRowTranslated(true, row);
					}
				}
			}
		}
	}

	private static void addPropertyEntries(PropFeature node, PropertySet props, Property prop,
			LinkedHashMap<String, ArrayList<String[]>> groups) {
		// Check if prop can be skipped
		boolean nonEssentials = prop.getAnnotations().isHidden() || prop.getAnnotations().isNonEssential();

		// Returning here also skips every child of a hidden or non-essential branch.
		if (nonEssentials) {
			return;
		}
		// get property type
		PropertyType type = prop.getType();

		String value;
		boolean isDefault;
		switch (type) {
		case STRING_ARRAY:
		case STRING_MATRIX:
		case INT_ARRAY:
		case INT_MATRIX:
		case DOUBLE_ARRAY:
		case DOUBLE_MATRIX:
			// First try matrices
			// Property has a TableInfo annotation
			TableInfo ti = prop.getAnnotations().getTableInfo();
			boolean hadAnnotations = false;
			if (ti != null) {
				FlHashMap<String, int[]> columnType = ti.getColumnTypes();
				
				if (columnType != null) {
					// buildWidgetMatrix removes entries for properties that no longer exist.
					// Working on a copy keeps the annotation's own map intact across reports.
					columnType = columnType.copy();
				}
				
				// Build the table
				ArrayList<String[]> table = new ArrayList<String[]>();
				String[] headers = ti.getHeaders();
				if (headers != null && headers.length > 0) {
					// Convert the widget values to a String[][]
					String[][] cells = buildWidgetMatrix(prop, props, columnType);				
	
					// buildWidgetMatrix returns one row per record and one column per table
					// column. After this transpose, cells is indexed [column][record], and
					// appendTableRows turns it back into record rows.
					cells = FlStringUtil.transpose(cells);

					if (headers[0] != null) {
						if (columnType != null) {
							// Build a subset table
							// Get sorted column index list
							int[] cols = collectColumnIndices(columnType);
							
							// Build the header for the subset
							String[] header = new String[cols.length];
							for (int i = 0; i < header.length; i++) {
								// cols is sorted the same way buildWidgetMatrix orders its
								// columns, so header i names data column i.
								header[i] = FlLocale.getString(headers[cols[i]]);
							}
							// Add the header
							table.add(header);						
						} else {
							// Full table, header row just as it is
							// Translate and add header
							for (int i = 0; i < headers.length; i++) {
								headers[i] = FlLocale.getString(headers[i]);
							}
							// Add the header
							table.add(headers);
						}						
					}
	
					int rows = appendTableRows(ti, table, cells);
					if (rows > 0) {
						// Retrieved at least one row 
						
						// Have not had unhelpful annotations
						hadAnnotations = true;
						// The key records whether headers[0] is non-null. writeSettings uses that
						// flag to treat the first row as the header.
						groups.put(tableInfoKey(groups, headers, prop.getCurrentGroupDescription()), table);	
					}					
				}	
			}
			// When TableInfo yields no rows, or there are no headers, the property falls through
			// to the flat single-entry form below.
			if (ti != null && hadAnnotations) {
				break;
			} 
	
			// No usable TableInfo annotation found			
	
			String[][] matrix = prop.getStringMatrix();
			// An empty matrix writes nothing.
			if (matrix.length > 0) {
				addPropertyEntry(groups, prop, joinMatrix(matrix));
			}
			break;
		case STRING_LIST:
			String[] list = node.getStringArray(prop.getName());
			if (list != null && list.length != 0) {
				addPropertyEntry(groups, prop, joinArray(list));
			}
			break;
		case BUTTON:
		case LABEL:
			break;
		case BRANCH:
			// Selection-name branches are skipped together with all their children.
			if (prop.getAnnotations().getWidgetType().equals(WidgetType.SELECTION_NAME)) {
				break;
			}
			// Write Root property
			String selected = prop.getString();
			String def = prop.getDefault();

			boolean defaultValue = def.equals(selected);

			boolean showItem;
			// If not default or should be shown by default, show
			if (defaultValue) {
				// Check if property should be shown
				showItem = prop.getAnnotations().isAlwaysReported();
			} else {
				// The property has a selected value other than the default
				showItem = true;
			}
			// Setting the system property cs.reportdefaults to "true" forces default values into
			// the report.
			if (showItem || System.getProperty("cs.reportdefaults", "false").equalsIgnoreCase("true")) {
				addPropertyEntry(groups, prop, formatPropertyValue(prop, prop.getString()));
			}

			// Recursively write this branch
			PropertySet propSet = ((BranchProperty) prop).getPropSet(prop.getString());

			for (String branchName : propSet.getNames()) {
				Property branchProp = propSet.getProperty(branchName);
				addPropertyEntries(node, propSet, branchProp, groups);
			}
			break;
		case GROUP_LIST:
			ModelEntity reference = node.getPropertyReference(prop.getName());
			if (reference != null) {
				for (Property member : prop.getAllProperties()) {
					// getAllProperties includes the group list itself, which has no per-group
					// values.
					if (!member.getName().equals(prop.getName())) {
						String[] values = node.getStringArray(member.getName());

						String memberDefault = member.getDefault();

						// values is a flat list of pairs, [groupID, value, groupID, value, ...],
						// e.g. {"g1","0","g2","1"}. An odd length would index past the end.
						for (int i = 0; i < values.length; i += 2) {
							String memberValue = values[i + 1];

							if (!memberValue.equals(memberDefault) || member.getAnnotations().isAlwaysReported()) {
								String groupID = values[i];
								String groupName = prop.getCheck().getDescription(groupID);

								String toShow = formatPropertyValue(member, memberValue);
								// The "#" prefix keeps these entries in a table separate from a
								// plain group of the same name. Example: main group "Boundaries"
								// and group "Inlet" give the key "#Boundaries: Inlet", with each
								// part translated.
								addGroupedEntry(groups, prop.getCurrentGroupDescription(), groupName,
										member.getDescription(), toShow);
							}
						}
					}
				}
			}
			break;
		case SELECTION:
			AbstractSelection sel = ((SelectionProperty) prop).getExternalSelection();
			// Only Selection instances are reported. The geometry is prefixed when present.
			if (sel instanceof Selection) {
				SimpleSelection s = new SimpleSelection((Selection) sel);
				String text = (s.geom() == null ? "" : s.geom() + ", ") + s.toString();
				addPropertyEntry(groups, prop, text);
			}
			break;
		case REFERENCE:
			reference = node.getPropertyReference(prop.getName());
			if (reference != null) {
				addPropertyEntry(groups, prop, reference.label());
			} else {
				value = node.getString(prop.getName());
				if (value != null) {
					addPropertyEntry(groups, prop, formatPropertyValue(prop, value));
				}
			}
			break;
		case REFERENCE_ARRAY:
			List<?> refList = node.getReferenceArray(prop.getName());
			if (refList != null && !refList.isEmpty()) {
				List<String> labels = new ArrayList<String>();
				for (Object o : refList) {
					// Elements that are not ModelEntity are dropped from the label list.
					if (o instanceof ModelEntity) {
						labels.add(((ModelEntity) o).label());
					}
				}
				addPropertyEntry(groups, prop, joinArray(labels.toArray(new String[labels.size()])));
			}
			break;
		case STRING:
		case INT:
		case DOUBLE:
		case TEXT:
		case EXPRESSION:
			value = prop.getString();
			isDefault = true;
			// If the default cannot be found, isDefault stays true, so the value is written only
			// when the property is always reported.
			try {
				isDefault = prop.getDefault().equals(value);
			} catch (FlException e) {
				// The default does not exist in the list
			}

			// If not default or should be shown by default, show
			if (!isDefault || prop.getAnnotations().isAlwaysReported()) {
				addPropertyEntry(groups, prop, formatPropertyValue(prop, value));
			}
			break;
		default:
			// In development or test runs (cs.testrun set), an unsupported type throws so it gets
			// noticed. Otherwise the property is left out with a warning.
			if (!SystemUtil.isDevelop() && System.getProperty("cs.testrun") == null) {
				Log.warning("Information about the property '" + FlLocale.getString(prop.getDescription())
						+ "' was not included in the report.");
				break;
			} else {
				throw new RuntimeException("No Report Generator support for properties of the type " + type.name() + ".");
			}
		}	
	}

	private static int[] collectColumnIndices(FlHashMap<String, int[]> columnType) {
		// Build the subset table
		// Get sorted int array of column indices
		int[] cols = new int[0];
		// All column IDs are concatenated and sorted, e.g. {a:[3], b:[0,1]} gives [0,1,3].
		for (int key = 0; key < columnType.size(); key++) {
			int[] newCols = columnType.valueAt(key);
			cols = ArrayUtil.concat(new int[][] {cols, newCols});
		}
		Arrays.sort(cols);
		return cols;			
	}

	private static int appendTableRows(TableInfo ti, ArrayList<String[]> table, String[][] cells) {		
		// Get formatting instructions
		int rows = cells.length;

		if (rows == 0) {
			return 0;
		}
		boolean[] booleans = ti.getBooleanColumns();
		boolean[] selections = ti.getSelectionColumns();

		// Convert cell values
		int columns = cells[0].length;
		// cells is indexed [column][record], so "rows" counts table columns and "columns" counts
		// records. Each pass gathers one record across all columns. booleans and selections are
		// indexed by table column (v). The return value is the number of data rows, not counting
		// any header.
		for (int col = 0; col < columns; col++) {
			String[] row = new String[rows]; 
			for (int v = 0; v < rows; v++) {
				String value;
				// Only cells[0] sets the record count. A shorter column is padded with "" so every
				// output row has one entry per column.
				if (cells[v].length > col) {
					// Only the actual column widget values
					value = cells[v][col];
				} else {
					// Pad with empty strings
					value = "";
				}
				
				if (booleans != null && booleans[v]) {
					// Boolean or switch widget								
					try {	
						// A value not found in BooleanProp.VALUES makes the lookup fail. The catch
						// then leaves the raw value in the cell.
						value = BooleanProp.LABELS[FlStringUtil.indexOf(BooleanProp.VALUES, value)];
					} catch (Throwable e) {
						// no action
					} 
				} else if (selections != null && selections[v]) {
					// Selection						
					value = describeValue(ti.getColumnChecks()[v], value);
				} 				
				row[v] = value;
			}
			table.add(row);
		}	
		return columns;
	}

	private static String tableInfoKey(LinkedHashMap<String, ArrayList<String[]>> groups, String[] header, String currentGroupDescription) {
		// Example: group "Mesh" with a header gives "%TABLEINFO%Mesh%##%true". A second such table
		// in the same group gets "%TABLEINFO%Mesh%##%true%##%1". The group description must not
		// contain SEPARATOR, or writeSettings would split the key wrongly.
		String baseKey = TABLE_INFO_PREFIX + currentGroupDescription + SEPARATOR + (header[0] != null);
		String tableKey = baseKey;
		int i = 0;
		while (groups.containsKey(tableKey)) {
			i++;
			tableKey = baseKey + SEPARATOR + i;
		}		
		return tableKey;
	}

	private static void addPropertyEntry(LinkedHashMap<String, ArrayList<String[]>> groups, Property prop,
			String value) {
		String description = FlLocale.getString(prop.getDescription());
		String group = prop.getCurrentGroupDescription();
		if (group == null || group.length() == 0) {
			group = "Settings";
		}
		if (groups.containsKey(group)) {
			groups.get(group).add(new String[] { description, value });
		} else {
			ArrayList<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] { description, value });
			groups.put(group, rows);
		}
	}

	private static void addGroupedEntry(LinkedHashMap<String, ArrayList<String[]>> groups, String mainGroup,
			String groupDescription, String label, String value) {
		String description = FlLocale.getString(groupDescription);
		if (mainGroup != null && mainGroup.length() > 0) {
			description = FlLocale.getString(mainGroup) + ": " + description;
		}
		description = "#" + description;
		if (groups.containsKey(description)) {
			groups.get(description).add(new String[] { FlLocale.getString(label), FlLocale.getString(value) });
		} else {
			ArrayList<String[]> rows = new ArrayList<String[]>();
			rows.add(new String[] { FlLocale.getString(label), FlLocale.getString(value) });
			groups.put(description, rows);
		}
	}

	/**
	 * Replaces an internal value with the corresponding description, if
	 * applicable.
	 * 
	 * @param prop
	 *            a {@link Property} 
	 * @param value
	 *            a value of the property
	 * @return the value with any associated description if applicable
	 */
	public static String formatPropertyValue(Property prop, String value) {
		return describeValue(prop.getCheck(), value);
	}
	
	/**
	 * Replaces an internal value with the corresponding description, if
	 * applicable.
	 * 
	 * @param prop
	 *            the check of a property
	 * @param value
	 *            a value of the property
	 * @return the value with any associated description if applicable
	 */
	public static String describeValue(PropertyCheck prop, String value) {
		String[] alVarNames = prop.getAllowedValues();
		// A check without allowed values is free-form, and the value is returned unchanged.
		// Otherwise getDescriptions() must line up index for index with getAllowedValues().
		if (alVarNames != null) {
			// Property is not a free-form widget
			// Replace all variable names with their description															
			int i = FlStringUtil.indexOf(alVarNames, value);
			if (i >= 0) {
				value = FlLocale.getString(prop.getDescriptions()[i]);
			}
		}	
		return value;
	}		
	
	/**
	 * Generates a list of parameter rows ([name, value]) for the list of
	 * parameters in param.
	 * <p>
	 * Note: includes parameters of type string.
	 * 
	 * @param param
	 *            the parameters
	 * @return a list of parameter rows
	 */
	public static List<String[]> parameterRows(ParameterContainer param) {
		List<String[]> rows = new ArrayList<String[]>();
		String[] names = param.param();

		// Check if a customized GUI is used
		boolean isPf = param instanceof PhysicsFeature;
		boolean isPhysicsProp = param instanceof PhysicsProp;
		boolean useCustomizedGui = false;

		// Get the parameters that should be included in the report
		// Only for case 2.; for all parameters of all groups if case 1.
		HashSet<String> activeParamNames = new HashSet<String>();
		if (isPf) {
			// Check if a customized GUI is used
			IApplFeature applFeature = ((PhysicsFeature) param).getApplfeature();
      // A customized GUI leaves activeParamNames empty. The check below then admits every
      // parameter.
      useCustomizedGui = applFeature.useCustomizedGui(((PhysicsFeature) param).getApplmode().getApp());

			if (!useCustomizedGui) {
				// Case 2: not using a customized GUI
				collectActiveParams(activeParamNames, (ParamGroupSource) applFeature);
			}
		} else if (isPhysicsProp) {
			collectActiveParams(activeParamNames, (ParamGroupSource) ((PhysicsProp) param).getProp());
		}

		// Iterate over all parameters of param
		for (String name : names) {
			// All parameters are considered when a customized GUI is used, or when the container
			// is neither a PhysicsFeature nor a PhysicsProp. Otherwise only names collected as
			// active are considered.
			if (useCustomizedGui || !(isPf || isPhysicsProp) || activeParamNames.contains(name)) {
				// Case 1.: using a customized GUI (or fallback to default GUI
				// in case of problems); should treat all parameters as active

				// Case 2.: check if this parameter should be printed to the
				// report
				ParamSpec spec = param.getSpec(name);
				// Ignore hidden parameters
				if ((ApplAPIUtil.isHidden(spec.getAnnotations()))) {
					continue;
				}

				// Get dimensions
				int[] dims = paramDimensions(name, param);

				// Skip if the value is the default and not shown by default
				// Always show if annotation tells us to
				boolean showDefault = spec.getAnnotations().isAlwaysReported()
						|| isAnyActive(name, dims[0] * dims[1], param)
						|| System.getProperty("cs.reportdefaults", "false").equalsIgnoreCase("true")
						|| !Arrays.deepEquals(param.getParamValue(name).getDblStringArray(spec),
								spec.getDynamicDefault(param));

				if (!showDefault) {
					continue;
				}

				// Get values and iterate over each value
				int[] typeDims = spec.getDims(2);

				// Check if is array
				boolean isArray = (dims[0] != 1) && dims[1] == 1;
				if (isArray) {
					// Check if same description for each value: if not, list
					// values separately
					String[] valArray = param.getParamValue(name).getStringArray(spec);
					boolean sameDesc = true;
					if (valArray.length > 0) {
						// Check if same description for each value: if not,
						// list values separately
						String firstDesc = spec.getDescr(param, 0);
						// if not same label, write out each value separately
						// (after table)
						for (int i = 1; i < valArray.length; i++) {
							// If any element's description differs from the first, each element
							// gets its own row under its own description.
							sameDesc &= firstDesc.equals(spec.getDescr(param, i));
						}
					}

					if (!sameDesc) {
						// Add rows separately because different labels for
						// each row
						for (int k = 0; k < valArray.length; k++) {
							String[][] valStr = param.getParamValue(name).getMatrix(k, typeDims);
							valStr = formatCells(param, spec, valStr);
							rows.add(new String[] { FlLocale.getString(spec.getDescr(param, k)),
									joinMatrix(valStr) });
						}
						continue;
					}
				}

				List<String> vals = new ArrayList<String>();

				// Loop over elements
				for (int i = 0; i < dims[0] * dims[1]; i++) {
					String[][] valStr = param.getParamValue(name).getMatrix(i, typeDims);
					valStr = formatCells(param, spec, valStr);

					vals.add(joinMatrix(valStr));
				}

				// Set up a single table with all values
				String[][] table = new String[dims[0]][dims[1]];
				int k = 0;
				for (int i = 0; i < dims[0]; i++) {
					for (int j = 0; j < dims[1]; j++) {
						table[i][j] = vals.get(k++);
					}
				}
				String output = joinMatrix(table);
				
				try {
					String description = spec.getDescr(param, 0);
					rows.add(new String[] { FlLocale.getString(description), output });
				} catch (Throwable t) {
					Log.error("Description could not be retrieved for the property '" + name + "'.");

					// In production, a parameter whose description fails is logged and left out.
					// In development or test runs, the failure is rethrown.
					if (!SystemUtil.isDevelop() && System.getProperty("cs.testrun") == null) {
						continue;
					} else {
						throw new RuntimeException(
								"Failed to retrieve description for property '" + name + "'.", t);
					}
				}
				
			}				
		} // end loop over rows
		return rows;
	}

	private static void collectActiveParams(HashSet<String> activeParams, ParamGroupSource prop) {
		String[] groups = prop.getActiveGroups();
		if (groups.length > 0) {
			// Has groups
			collectGroupParams(activeParams, prop, groups, 0);
		} else {
			// Active params is the property itself
			activeParams.add(prop.getName());
		}
	}

	/**
	 * Returns the set of all properties among the groups and the subgroups up
	 * to depth "depth".
	 * <p>
	 * Note: groups are never shown in list boxes on forms. Members of either
	 * append or exclusive groups are shown in a list box. Hence, only exclusive
	 * lists should be written to the report.
	 */
	private static void collectGroupParams(HashSet<String> activeParams, ParamGroupSource prop, String[] groups,
			int depth) {
		for (String group : groups) {
			// At the top level, only groups shown as list boxes are expanded. Deeper levels are
			// always expanded. Any other top-level group is included only if it is itself a
			// parameter.
			if (depth > 0 || prop.getActiveSpec(group).getAnnotations().getWidgetType() == WidgetType.LIST_BOX) {
				if (prop.hasParam(group)) {
					// Add group property
					activeParams.add(group);
				} else {
					// It's an exclusive group
					for (String member : prop.getGroupMembers(group)) {
						if (prop.hasParam(member)) {
							// Add group property
							activeParams.add(member);
						} else {
							// It's a subgroup
							collectGroupParams(activeParams, prop, ((GroupSpec) prop
									.getActiveSpec(member)).getMembers(), depth + 1);
						}
					}
				}
			} else {
				// Only members of exclusive groups are listed in list boxes,
				// where they can be selected
				if (prop.hasParam(group)) {
					// Add group property
					activeParams.add(group);
				}
			}
		}
	}

	/**
	 * Determines the dimensions of a parameter that is either an array or a
	 * scalar.
	 * 
	 * @param name
	 *            the parameter name
	 * @param param
	 *            the parameter container
	 * @return an int array [nel, 1], where nel is the number of elements in
	 *         the array
	 */
	private static int[] paramDimensions(String name, ParameterContainer param) {
		ParamSpec spec = param.getSpec(name);
		int[] dims = spec.getDims(1); // null, ROWV, or COLV
		// A positive element count means fixed dimensions. Otherwise the element count comes from
		// the current values. Any failure gives {0, 0}, so later element loops run zero times.
		if (dims[0] * dims[1] > 0) {
			// It's an array
			return dims;
		} else {
			// It's a scalar: dynamic dimension
			try {
				// Get number of selections by calling getString (not in a
				// formula context)
				String[] vals = param.getParamValue(name).getStringArray(spec);
				return new int[] { vals.length, 1 };
			} catch (Throwable t) {
				return new int[] { 0, 0 };
			}
		}
	}

	/**
	 * Returns if any of the parameter values is active.
	 */
	private static boolean isAnyActive(String name, int nel, ParameterContainer param) {
		// Check all elements of the parameter
		for (int i = 0; i < nel; i++) {
			// A failure on one element does not stop the check of the remaining elements.
			try {
				if (param.isActive(name, i)) {
					// Parameter is active, we show it
					return true;
				}
			} catch (Throwable t) {
				if (SystemUtil.isDevelop()) {
					Log.warning("Writing report: Parameter '" + name + "' not correctly defined.");
				}
			}
		}
		return false;
	}	
	
	/**
	 * Creates a table with a description of the selected selection.
	 * 
	 * @param selection the selection
	 * @param report the report document to which the table is added
	 * @param caption the table caption
	 */		
	public static void writeNamedSelection(Selection selection, ReportSink report, String caption) {
		if (selection == null) {
			return;
		}
		
		if (selection.isGlobal()) {
			// Global selection
			report.addTable(caption).addRow(FlLocale.getString("Geometric_entity_level"), FlLocale.getString("Entire_model"));
		} else if (selection.dimension().length > 0 && selection.geom() != null) {
			DataTable table = report.addTable(caption);										
			// The highest dimension in the selection sets the entity level shown.
			int dim = ArrayUtil.max(selection.dimension());
			String levelText = GeomEntityUtil.entityLevelName(
					selection.getModel().geom(selection.geom()).getSDim(),
					dim, false);			
			
			table.addRow(FlLocale.getString("Geometric_entity_level"), FlLocale.getString(levelText));

			table.addRow(FlLocale.getString("Selection"), selection.toString().equals("Remaining") ? FlLocale.getString("Remaining") : new SimpleSelection(selection).toString());
		} else if (selection.geom() != null && selection.toString().equals("Remaining")) {
			// Remaining selection
			report.addTable(caption).addRow(FlLocale.getString("Geometric_entity_level"), FlLocale.getString("Remaining"));
		}
	}
	
	/**
	 * Writes a table with a description of the selection to the report.
	 * 
	 * @param selection
	 *            the selection to be described
	 * @param report
	 *            the report document to add the table to
	 */	
	public static void writeSelection(Selection selection, ReportSink report) {
		writeNamedSelection(selection, report, FlLocale.getString("Selection"));		
	}
	
	private static String[][] formatCells(ParameterContainer param,	ParamSpec spec, String[][] values) {
		// values needs at least one row, and every row is taken to have the length of the first.
		String[][] result = new String[values.length][values[0].length];
		for (int i = 0; i < values.length; i++) {
			for (int j = 0; j < values[0].length; j++) {
				result[i][j] = localizeValue(values[i][j], spec, param);
			}
		}
		return result;
	}

	/**
	 * Combines a matrix of Strings to one single String.
	 * 
	 * @param m
	 *            The String matrix that should be transformed to a String
	 * @return the matrix as a single String, rows joined in braces
	 */
	public static String joinMatrix(String[][] m) {
		// Example: {{"1","2"},{"3","4"}} gives "{{1, 2}, {3, 4}}". Rows with a single element lose
		// their braces, so {{"a"},{"b"}} gives "{a, b}", the same as a row vector.
		if (m.length == 0) {
			return "";
		} else if (m.length == 1) {
			return joinArray(m[0]);
		}
		StringBuffer text = new StringBuffer();
		text.append('{');
		for (int i = 0; i < m.length - 1; i++) {
			text.append(joinArray(m[i]));
			text.append(", ");
		}
		text.append(joinArray(m[m.length - 1]));
		text.append('}');

		return text.toString();
	}

	/**
	 * Combines an array of Strings to one single String.
	 * 
	 * @param s
	 *            The String array that should be transformed to a String.
	 * @return the array as a single String, the element itself for a single
	 *         element, otherwise the elements joined in braces.
	 */
	public static String joinArray(String[] s) {
		// Example: {} gives "", {"a"} gives "a", and {"a","b"} gives "{a, b}".
		if (s.length == 0) {
			return "";
		} else if (s.length == 1) {
			return s[0];
		}
		StringBuffer text = new StringBuffer();
		text.append('{');
		for (int i = 0; i < s.length - 1; i++) {
			text.append(s[i]);
			text.append(", ");
		}
		text.append(s[s.length - 1]);
		text.append('}');

		return text.toString();
	}
	
	/**
	 * Replaces an internal value with the corresponding description, if
	 * applicable.
	 * 
	 * @param value
	 *            a value of the parameter
	 * @param spec
	 *            the property specification
	 * @param param
	 *            the parameter container
	 * @return the value with any associated description if applicable
	 */
	private static String localizeValue(String value, ParamSpec spec, ParameterContainer param) {
		// Replace all variable names with their description
		if (!spec.isBoolean()
				&& spec.definesValidValues(param)) {// The parameter has associated descriptions
			String[][] validValuesAndDescr = spec.getValidValuesAndDescr(param);
			// A valid value with an empty description keeps the raw value.
			int i = ArrayUtil.indexOf(validValuesAndDescr[0], value);
			if (i >= 0 && !validValuesAndDescr[1][i].equals("")) {
				return FlLocale.getString(validValuesAndDescr[1][i]);
			}
		} else if (spec.isBoolean()) {
			// Boolean parameters map "1" to On and "0" to Off. Any other text is returned
			// unchanged.
			if ("1".equals(value)) {
				return FlLocale.getString("On");
			} else if ("0".equals(value)) {
				return FlLocale.getString("Off");
			}
		}
		return value;
	}

	/**
	 * Checks to see if a {@link FunctionFeature} has valid plot arguments.
	 * 
	 * @param node
	 *            the feature
	 */
	public static boolean hasValidPlotArgs(FunctionFeature node) {
		if (node.hasProperty("plotargs")) {
			String[][] plotargs = node.getStringMatrix("plotargs");
			// Only Analytic functions with non-empty plotargs are checked. Every row needs at
			// least three entries, with entries 1 and 2 non-empty. All other cases count as valid.
			if (node.getType().equals("Analytic") && plotargs != null
					&& plotargs.length > 0) {
				boolean plotargsSet = true;
				for (int i = 0; i < plotargs.length; i++) {
					plotargsSet &= plotargs[i].length > 2
							&& !plotargs[i][1].equals("") && !plotargs[i][2].equals("");
				}
				return plotargsSet;
			}
		}
		return true;
	}
	
	/**
	 * Returns table (String[][]) representation of the widget p. The columns
	 * can optionally be selected by using the columnTypes.
	 * 
	 * @param p
	 *            the widget to be converted
	 * @param propSet
	 *            the {@link PropertySet} containing the column widgets
	 * @param columnTypes
	 *            a map with property names as keys and a column IDs, e.g. [2.5],
	 *            as the values; specifies which property elements will be 
	 *            included in the table and the order of the columns. Should be
	 *            null if all columns should be included.
	 * @return a String[][] the columns of which correspond to those specified
	 *         in columnTypes
	 */
	private static String[][] buildWidgetMatrix(WidgetProperty p, PropertySet propSet,
			FlHashMap<String, int[]> columnTypes) {
		if (columnTypes == null) {
			if (p.getAnnotations().hasDynamicValues()) {
			// The property has dynamic values that are needed
				// Must be called before toString(), else no values will be
				// filled in
				return p.getAnnotations().getDynamicValues().getStringMatrix();
			} else {
				String[][] value = p.getStringMatrix();
				if (isArrayType(p)) {
					// add a dimension
					return ArrayUtil.addDimension(value);
				} else {
					return value;
				}
			}		
		} else {

			// The first pass sizes the matrix and drops properties that no longer exist. Any other
			// non-array, non-matrix type throws.
			int maxRows = 0;
			// get the number of rows of the matrices we will write to
			// the cell array "data".
			for (String name : columnTypes.keyArray(false)) {
				WidgetProperty cp = propSet.getProperty(name);
				
				if (cp == null) {
					// Property does not exist (has probably been removed)
					columnTypes.remove(name);
				} else if (cp.getType().equals(PropertyType.GROUP_LIST)) {
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						maxRows = Math.max(cp.getAnnotations().getDynamicValues().getStringArray().length, maxRows);
					} else {
						maxRows = Math.max(cp.getCheck().getAllowedValues().length, maxRows);
					}
				} else if (isMatrixType(cp)) {
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						maxRows = Math.max(cp.getAnnotations().getDynamicValues().getStringMatrix().length, maxRows);
					} else {
						maxRows = Math.max(cp.getStringMatrix().length, maxRows);
					}
				} else if (isArrayType(cp)) {
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						maxRows = Math.max(cp.getAnnotations().getDynamicValues().getStringArray().length, maxRows);
					} else {
						maxRows = Math.max(cp.getStringArray().length, maxRows);
					}
				} else {
					requireArray(cp);
				}
			}
			
			// Build an empty matrix
			int[] cols = collectColumnIndices(columnTypes);		
			String[][] data = new String[maxRows][cols.length];
			// With zero records, the empty matrix is returned unfilled.
			if (data.length < 1) {
				return data;
			}

			// Fill the matrix with the property values
			for (String[] arr : data) {
				Arrays.fill(arr, "");
			}
			for (String name : columnTypes.keyArray(false)) {
				int[] ps = columnTypes.get(name);
				WidgetProperty cp = propSet.getProperty(name);
				if (cp.getType().equals(PropertyType.GROUP_LIST)) {
					String[] value;
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						value = cp.getAnnotations().getDynamicValues().getStringArray();
					} else {
						value = cp.getCheck().getAllowedValues();
					}
					for (int i = 0; i < value.length; i++) {
						// binarySearch on the sorted cols maps a column ID to its position.
						// Example: {a:[2], b:[0,5]} gives cols [0,2,5]. a fills position 1, and
						// b's matrix columns 0 and 1 fill positions 0 and 2. Group lists and
						// vectors use only their first ID.
						data[i][Arrays.binarySearch(cols, ps[0])] = value[i];
					}
				} else if (isArrayType(cp)) {
					// Row/col vector type
					int col = Arrays.binarySearch(cols, ps[0]);
					String[] value;
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						value = cp.getAnnotations().getDynamicValues().getStringArray();
					} else {
						value = cp.getStringArray();
					}
					for (int i = 0; i < value.length; i++) {
						data[i][col] = value[i];
					}					
				} else if (isMatrixType(cp)) {
					// Matrix type
					String[][] value;
					if (cp.getAnnotations().hasDynamicValues()) {
						// The property has dynamic values that are needed
						// Must be called before toString(), else no values will be
						// filled in
						value = cp.getAnnotations().getDynamicValues().getStringMatrix();
					} else {
						value = cp.getStringMatrix();
					}					
						
					// Populate
					for (int i = 0; i < ps.length; i++) {
						for (int j = 0; j < value.length; j++) {
							// Matrix rows shorter than the listed column IDs leave the remaining
							// cells as "".
							if (i < value[j].length) {
								data[j][Arrays.binarySearch(cols, ps[i])] = value[j][i];
							}
						}				
					}
				} else {
					requireArray(cp);
				}
			}
			return data;
		}
	}

	private static boolean isArrayType(WidgetProperty p) {
		if (p.getType().equals(PropertyType.STRING_ARRAY)
				|| p.getType().equals(PropertyType.DOUBLE_ARRAY)
				|| p.getType().equals(PropertyType.INT_ARRAY) 
				|| p.getAnnotations().isArrayValued() 
				|| p.getType().equals(PropertyType.STRING_LIST)) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isMatrixType(WidgetProperty p) {
		if (p.getType().equals(PropertyType.STRING_MATRIX) 
				|| p.getType().equals(PropertyType.DOUBLE_MATRIX)
				|| p.getType().equals(PropertyType.INT_MATRIX)) {
			return true;
		} else {
			return false;
		}
	}

	private static void requireArray(WidgetProperty source) {					
		throw new IllegalArgumentException("WidgetProperty "
				+ source.getName() + " is of type '" + source.getType()
				+ "'; array or matrix required.");			
	}	
}
