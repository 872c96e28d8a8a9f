package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * It represents a collection of data and related descriptions. A table is
 * composed by columns and rows. Each row is composed by cells. A table is a
 * structured TelbetixObject. This structure is deprecated, use TelbetixObject instead
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Deprecated
public class TelbetixTable extends TelbetixDataStructure {

  /**
   * A literal tag rather than an enum description. It has no setter and is read through getType.
   */
  private final String type = "TelbetixTable";
  /**
   * a list of {@link TelbetixColumn}.
   */
  private List<TelbetixColumn> columns = new ArrayList<>();
  /**
   * a list of {@link TelbetixRow}.
   */
  private List<TelbetixRow> rows = new ArrayList<>();

  /**
   * This field is optional, it could be null for files and other tables
   * without structured content
   */
  private TelbetixUIPopup uiPopup;


  /**
   * Always returns "TelbetixTable".
   */
  @Override
  public String getType() {
    return type;
  }

  /**
   * @return the columns of the table.
   */
  public List<TelbetixColumn> getColumns() {
    return columns;
  }

  /**
   * @param columns the columns of the table.
   */
  public void setColumns(List<TelbetixColumn> columns) {
    // Stores the list as given. Null drops "columns" from the JSON, and the rows setter behaves
    // alike.
    this.columns = columns;
  }

  /**
   * @return the rows of the table.
   */
  public List<TelbetixRow> getRows() {
    return rows;
  }

  /**
   * @param rows the rows of the table.
   */
  public void setRows(List<TelbetixRow> rows) {
    this.rows = rows;
  }

  /**
   * Null by default and then omitted from the JSON.
   */
  public TelbetixUIPopup getUiPopup() {
    return uiPopup;
  }

  public void setUiPopup(TelbetixUIPopup uiPopup) {
    this.uiPopup = uiPopup;
  }
}
