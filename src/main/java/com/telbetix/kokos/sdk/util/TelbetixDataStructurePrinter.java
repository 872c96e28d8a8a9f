package com.telbetix.kokos.sdk.util;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.data.TelbetixAction;
import com.telbetix.kokos.sdk.model.data.TelbetixColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataNode;
import com.telbetix.kokos.sdk.model.data.TelbetixDataRow;
import com.telbetix.kokos.sdk.model.data.TelbetixDataStructure;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTable;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTree;
import com.telbetix.kokos.sdk.model.data.TelbetixFeedback;
import com.telbetix.kokos.sdk.model.data.TelbetixLayout;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.data.TelbetixRow;
import com.telbetix.kokos.sdk.model.data.TelbetixSch;
import com.telbetix.kokos.sdk.model.data.TelbetixSetup;
import com.telbetix.kokos.sdk.model.data.TelbetixTable;
import com.telbetix.kokos.sdk.model.data.TelbetixTree;
import com.telbetix.kokos.sdk.model.data.TelbetixTreeNode;
import com.telbetix.kokos.sdk.model.data.TelbetixUIPopup;
import com.telbetix.kokos.sdk.model.data.TelbetixVariable;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.function.Supplier;

/**
 * Collects what one service call writes into one TelbetixDataStructure and writes it as JSON in
 * printEnd. The first main kind written (data table, data tree, deprecated table or tree, schema or
 * raw data) decides the document; a different main kind afterwards throws IllegalStateException.
 * Raw data goes straight to the stream and is the whole answer.
 */
public class TelbetixDataStructurePrinter {

  private final ApiVersion version;
  private TelbetixDataStructure document;
  private boolean raw;
  /** Open data nodes: a written node becomes a child of the top one. */
  private final Deque<TelbetixDataNode> dataNodes = new ArrayDeque<>();
  /**
   * Same stack rule for the deprecated tree; pushes and pops must pair, or later nodes attach at
   * the wrong level.
   */
  private final Deque<TelbetixTreeNode> treeNodes = new ArrayDeque<>();
  private List<TelbetixDataColumn> dataColumns;
  private List<TelbetixColumn> columns;
  private List<TelbetixMessage> messages;
  private List<TelbetixAction> actions;
  private List<TelbetixVariable> variables;
  private List<TelbetixDataNode> buttons;
  private TelbetixSetup setup;
  private TelbetixLayout layout;
  private TelbetixUIPopup uiPopup;

  public TelbetixDataStructurePrinter(ApiVersion version) {
    this.version = version;
  }

  /**
   * The content of a JSON string literal for the value, without quotes; empty for null.
   */
  public static char[] escapeSpecialCharacters(String value) {
    // Null gives an empty array instead of failing; quotes, backslashes and control characters
    // come back escaped, e.g. a"b gives a\"b.
    return value == null ? new char[0] : JsonStringEncoder.getInstance().quoteAsString(value);
  }

  public ApiVersion getVersion() {
    return version;
  }

  /**
   * Adds the node to the data tree; with children, the following nodes go under it until
   * printTelbetixDataNodeClosure.
   */
  public void printTelbetixDataNode(OutputStream out, TelbetixDataNode node, boolean hasChildren) {
    TelbetixDataTree tree = document(TelbetixDataTree.class, TelbetixDataTree::new);
    (dataNodes.isEmpty() ? tree.getChildren() : dataNodes.peek().getChildren()).add(node);
    // Only a node with children is pushed, so every call with hasChildren true needs exactly one
    // closure call.
    if (hasChildren)
      dataNodes.push(node);
  }

  public void printTelbetixDataNodeClosure(OutputStream out) {
    // Throws NoSuchElementException when no node is open.
    dataNodes.pop();
  }

  /**
   * Adds the node to the deprecated tree; with children, the following nodes go under it until
   * printClosingOfTelbetixTreeNodeChildren.
   */
  @Deprecated
  public void printTelbetixTreeNode(OutputStream out, TelbetixTreeNode node, boolean hasChildren) {
    TelbetixTree tree = document(TelbetixTree.class, TelbetixTree::new);
    (treeNodes.isEmpty() ? tree.getChildren() : treeNodes.peek().getChildren()).add(node);
    if (hasChildren)
      treeNodes.push(node);
  }

  @Deprecated
  public void printClosingOfTelbetixTreeNodeChildren(OutputStream out) {
    treeNodes.pop();
  }

  /**
   * Columns are kept for the table or tree that the rows or nodes make; alone, they make a table.
   */
  @Deprecated
  public void printTelbetixColumns(OutputStream out, List<TelbetixColumn> columns) {
    // Columns from several calls are joined in call order.
    this.columns = append(this.columns, columns);
  }

  @Deprecated
  public void printTelbetixColumn(OutputStream out, TelbetixColumn column) {
    columns = append(columns, List.of(column));
  }

  @Deprecated
  public void printTelbetixRow(OutputStream out, TelbetixRow row) {
    document(TelbetixTable.class, TelbetixTable::new).getRows().add(row);
  }

  /**
   * Columns are kept for the data table or tree that the rows or nodes make; alone, they make a
   * data table.
   */
  public void printTelbetixDataColumns(OutputStream out, List<TelbetixDataColumn> columns) {
    dataColumns = append(dataColumns, columns);
  }

  public void printTelbetixDataColumn(OutputStream out, TelbetixDataColumn column) {
    dataColumns = append(dataColumns, List.of(column));
  }

  public void printTelbetixDataRow(OutputStream out, TelbetixDataRow row) {
    document(TelbetixDataTable.class, TelbetixDataTable::new).getRows().add(row);
  }

  /**
   * The schema itself becomes the document.
   */
  public void printTelbetixSch(TelbetixSch sch) {
    // Runs the one-kind check; the schema then replaces any earlier schema, since the supplier is
    // used only when no document exists yet.
    document(TelbetixSch.class, () -> sch);
    document = sch;
  }

  /**
   * Writes the text to the stream as it is; nothing else is written for this call.
   */
  public void printTelbetixRawData(OutputStream out, String xml) throws IOException {
    printTelbetixRawDataContent(out, xml);
  }

  public void printTelbetixRawDataContent(OutputStream out, String content) throws IOException {
    // Raw data must come before any main write; later main writes fail in document() through the
    // raw flag.
    if (document != null)
      throw new IllegalStateException("Raw data cannot follow a "
          + document.getClass().getSimpleName());
    raw = true;
    // Written at once, unlike everything else; messages, actions and the rest given in this call
    // are then never written.
    out.write(content.getBytes(StandardCharsets.UTF_8));
  }

  public void printMessage(TelbetixMessage... message) {
    // Arrays.asList is fixed-size, so its items are copied into the kept list and the list itself
    // is never kept.
    messages = append(messages, Arrays.asList(message));
  }

  public void printAction(TelbetixAction... action) {
    actions = append(actions, Arrays.asList(action));
  }

  public void printVariable(TelbetixVariable... variable) {
    variables = append(variables, Arrays.asList(variable));
  }

  public void printButtons(List<TelbetixDataNode> buttons) {
    this.buttons = append(this.buttons, buttons);
  }

  public void printSetup(TelbetixSetup setup) {
    this.setup = setup;
  }

  /**
   * Kept for a data table or tree; alone, it makes the answer a data table.
   */
  public void printTelbetixLayout(TelbetixLayout layout) {
    // Replaced, not merged; written only when the document ends up a data table or tree.
    this.layout = layout;
  }

  /**
   * Kept for a deprecated table; alone, it makes the answer one.
   */
  @Deprecated
  public void printUIPopup(TelbetixUIPopup uiPopup) {
    this.uiPopup = uiPopup;
  }

  /**
   * Writes the document (a feedback when no main kind was written) and flushes; after raw data it
   * only flushes.
   */
  public void printEnd(OutputStream out) throws IOException {
    if (!raw) {
      // With no main kind, layout or data columns make a data table, else a UI popup or deprecated
      // columns make a table, else a feedback.
      if (document == null)
        document = layout != null || dataColumns != null ? new TelbetixDataTable()
            : uiPopup != null || columns != null ? new TelbetixTable() : new TelbetixFeedback();
      if (document instanceof TelbetixDataTable table) {
        // Layout is set even when null; data columns are set only when given, so columns the table
        // already had are not replaced by null.
        table.setLayout(layout);
        if (dataColumns != null)
          table.setColumns(dataColumns);
      } else if (document instanceof TelbetixDataTree tree) {
        tree.setLayout(layout);
        if (dataColumns != null)
          tree.setColumns(dataColumns);
      } else if (document instanceof TelbetixTable table) {
        table.setUiPopup(uiPopup);
        if (columns != null)
          table.setColumns(columns);
      } else if (document instanceof TelbetixTree tree) {
        tree.setColumns(columns);
      }
      // Set on every kind, overwriting any messages, setup, actions, variables or buttons a given
      // schema already held.
      document.setMessages(messages);
      document.setSetup(setup);
      document.setActions(actions);
      document.setVariables(variables);
      document.setButtons(buttons);
      out.write(ObjectMapperWrapper.getWriter().writeValueAsBytes(document));
    }
    // Flushes but never closes the stream.
    out.flush();
  }

  /**
   * The document of the given kind, created on the first main write.
   */
  private <T extends TelbetixDataStructure> T document(Class<T> kind, Supplier<T> create) {
    // One kind per printer: a second kind, or any main write after raw data, throws and leaves the
    // document as it was.
    if (raw || document != null && !kind.isInstance(document))
      throw new IllegalStateException("Cannot write a " + kind.getSimpleName() + " into "
          + (raw ? "raw data" : "a " + document.getClass().getSimpleName()));
    if (document == null)
      document = create.get();
    return kind.cast(document);
  }

  private static <T> List<T> append(List<T> list, List<T> items) {
    // The list is created on first use, so a part never printed stays null and is left out of the
    // JSON.
    List<T> all = list == null ? new ArrayList<>() : list;
    all.addAll(items);
    return all;
  }
}
