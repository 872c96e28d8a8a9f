/*
 * Wraps a single tree node; the constructor creates an empty one, so the getter returns a node
 * until the setter is given null.
 */
package com.telbetix.kokos.sdk.model.data;

@Deprecated
public class TelbetixUIPopup {

  private TelbetixTreeNode telbetixTreeNode;

  public TelbetixUIPopup() {
    telbetixTreeNode = new TelbetixTreeNode();
  }

  public TelbetixTreeNode getTelbetixTreeNode() {
    return telbetixTreeNode;
  }

  public void setTelbetixTreeNode(TelbetixTreeNode telbetixTreeNode) {
    this.telbetixTreeNode = telbetixTreeNode;
  }
}
