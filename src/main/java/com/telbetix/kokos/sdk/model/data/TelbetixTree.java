package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/** Structured representation of a tree. */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)

@Deprecated
public class TelbetixTree extends TelbetixDataStructure {

  /**
   * The root's tag reads "TelbetixTreeNode", and getType always returns it.
   */
  private final String type = "TelbetixTreeNode";

  /**
   * Starts empty, so a tree with no nodes serializes children as [].
   */
  private List<TelbetixTreeNode> children = new ArrayList<>();
  private TelbetixObject content;
  /**
   * No default, unlike children. It stays null, and is omitted, until setColumns is called.
   */
  private List<TelbetixColumn> columns;

  @Override
  public String getType() {
    return type;
  }

  public List<TelbetixTreeNode> getChildren() {
    return children;
  }

  public void setChildren(List<TelbetixTreeNode> children) {
    this.children = children;
  }

  public TelbetixObject getContent() {
    return content;
  }

  public void setContent(TelbetixObject content) {
    this.content = content;
  }

  /**
   * @return the columns
   */
  public List<TelbetixColumn> getColumns() {
    return columns;
  }

  /**
   * @param columns the columns to set
   */
  public void setColumns(List<TelbetixColumn> columns) {
    this.columns = columns;
  }

}
