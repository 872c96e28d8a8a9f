package com.telbetix.kokos.sdk.model.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.List;

/**
 * This is a node of a tree structure. TelbetixTree is already a node, this is a
 * Node contained in a Tree
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(value = JsonInclude.Include.NON_NULL)

@Deprecated
public class TelbetixTreeNode {

  /**
   * Starts empty, so walking getChildren needs no null check unless setChildren(null) was called.
   */
  private List<TelbetixTreeNode> children = new ArrayList<>();

  private TelbetixObject content;

  /**
   * Optional. A null row is left out of the JSON.
   */
  private TelbetixRow row;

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

  public TelbetixRow getRow() {
    return row;
  }

  public void setRow(TelbetixRow row) {
    this.row = row;
  }
}
