/*
 * Each test streams pieces of a structure through TelbetixDataStructurePrinter into an in-memory
 * byte buffer, finishes with printEnd and parses the bytes back into the expected model class, so
 * the printed JSON is checked by what it deserializes to. Messages go to the printer without a
 * stream and still appear in the result. JUnit 5 creates a new test instance per method by
 * default, so every test starts with its own printer and buffer. Raw data passthrough, escaping
 * and the refusal to mix two main kinds are checked directly.
 */
package com.telbetix.kokos.sdk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.data.TelbetixColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataCell;
import com.telbetix.kokos.sdk.model.data.TelbetixDataColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataNode;
import com.telbetix.kokos.sdk.model.data.TelbetixDataRow;
import com.telbetix.kokos.sdk.model.data.TelbetixDataStructure;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTable;
import com.telbetix.kokos.sdk.model.data.TelbetixDataTree;
import com.telbetix.kokos.sdk.model.data.TelbetixFeedback;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.data.TelbetixObject;
import com.telbetix.kokos.sdk.model.data.TelbetixRow;
import com.telbetix.kokos.sdk.model.data.TelbetixSch;
import com.telbetix.kokos.sdk.model.data.TelbetixTable;
import com.telbetix.kokos.sdk.model.data.TelbetixTree;
import com.telbetix.kokos.sdk.model.data.TelbetixTreeNode;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage.TelbetixMessageGravity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

class TelbetixDataStructurePrinterTest {

  /**
   * The printer is stateful and accepts only one main kind, so sharing it across tests would break
   * them; the per-method instance keeps each test isolated.
   */
  private final TelbetixDataStructurePrinter printer = new TelbetixDataStructurePrinter(ApiVersion.V2);
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();

  /**
   * Parsing succeeds only if printEnd has closed every open array and object; it reads the whole
   * buffer, so anything printed before this call is part of the result.
   */
  private <T extends TelbetixDataStructure> T end(Class<T> type) throws Exception {
    printer.printEnd(out);
    return ObjectMapperWrapper.getReader().readValue(out.toByteArray(), type);
  }

  private static TelbetixDataNode node(String name) {
    TelbetixDataNode node = new TelbetixDataNode();
    node.setName(name);
    return node;
  }

  @Test
  void dataTableCarriesColumnsRowsAndMessages() throws Exception {
    TelbetixDataColumn column = new TelbetixDataColumn();
    column.setCode("C1");
    TelbetixDataCell cell = new TelbetixDataCell();
    // The embedded double quote checks that cell values are escaped when printed and come back
    // unchanged after parsing.
    cell.setValue("v\"1");
    TelbetixDataRow row = new TelbetixDataRow();
    row.getCells().put("C1", cell);
    // printMessage has no stream to write to, yet the message shows up in the table's messages, so
    // the printer keeps it and writes it later.
    printer.printMessage(new TelbetixMessage("done", TelbetixMessageGravity.WARNING));
    printer.printTelbetixDataColumns(out, List.of(column));
    printer.printTelbetixDataRow(out, row);

    TelbetixDataTable table = end(TelbetixDataTable.class);
    // Columns plus rows decide the structure type, which is asserted as "EXB".
    assertEquals("EXB", table.getType());
    assertEquals("C1", table.getColumns().get(0).getCode());
    assertEquals("v\"1", table.getRows().get(0).getCells().get("C1").getValue());
    assertEquals(TelbetixMessageGravity.WARNING, table.getMessages().get(0).getGravity());
  }

  @Test
  void dataTreeNestsNodesUntilClosure() throws Exception {
    TelbetixDataColumn column = new TelbetixDataColumn();
    column.setCode("C1");
    printer.printTelbetixDataColumn(out, column);
    // The flag true opens a child level under "a", so "a1" nests inside it; the closure ends that
    // level, so "b" becomes a second top-level node.
    printer.printTelbetixDataNode(out, node("a"), true);
    printer.printTelbetixDataNode(out, node("a1"), false);
    printer.printTelbetixDataNodeClosure(out);
    printer.printTelbetixDataNode(out, node("b"), false);

    TelbetixDataTree tree = end(TelbetixDataTree.class);
    assertEquals("TRE", tree.getType());
    assertEquals("C1", tree.getColumns().get(0).getCode());
    // Only "a" and "b" count here; "a1" sits one level down, under "a".
    assertEquals(2, tree.getChildren().size());
    assertEquals("a1", tree.getChildren().get(0).getChildren().get(0).getName());
    assertEquals("b", tree.getChildren().get(1).getName());
  }

  @Test
  void deprecatedTableAndTreeReadBack() throws Exception {
    TelbetixColumn column = new TelbetixColumn();
    column.setCode("K");
    printer.printTelbetixColumn(out, column);
    printer.printTelbetixRow(out, new TelbetixRow());
    TelbetixTable table = end(TelbetixTable.class);
    assertEquals("K", table.getColumns().get(0).getCode());
    // A row with no content still counts as one printed row.
    assertEquals(1, table.getRows().size());

    // A separate printer and buffer are used because the first printer already holds a table and
    // would refuse a tree.
    TelbetixDataStructurePrinter treePrinter = new TelbetixDataStructurePrinter(ApiVersion.V1);
    ByteArrayOutputStream treeOut = new ByteArrayOutputStream();
    TelbetixTreeNode child = new TelbetixTreeNode();
    child.setContent(new TelbetixObject());
    child.getContent().setK("k1");
    // The empty root opens a child level; the child is a leaf, and the closing call ends the
    // root's children before printEnd, so the child appears at children[0].children[0].
    treePrinter.printTelbetixTreeNode(treeOut, new TelbetixTreeNode(), true);
    treePrinter.printTelbetixTreeNode(treeOut, child, false);
    treePrinter.printClosingOfTelbetixTreeNodeChildren(treeOut);
    treePrinter.printEnd(treeOut);
    TelbetixTree tree = ObjectMapperWrapper.getReader().readValue(treeOut.toByteArray(), TelbetixTree.class);
    assertEquals("k1", tree.getChildren().get(0).getChildren().get(0).getContent().getK());
  }

  @Test
  void onlyMessagesGiveFeedback() throws Exception {
    printer.printMessage(new TelbetixMessage("failed", TelbetixMessageGravity.ERROR));
    // Messages alone, with no columns, rows or nodes, produce a structure of type "FBK".
    TelbetixFeedback feedback = end(TelbetixFeedback.class);
    assertEquals("FBK", feedback.getType());
    assertEquals("failed", feedback.getMessages().get(0).getMessage());
    assertEquals(TelbetixMessageGravity.ERROR, feedback.getMessages().get(0).getGravity());
  }

  @Test
  void rawDataIsTheWholeAnswer() throws Exception {
    // Raw data and its continuation are written as given, the later message is left out and
    // printEnd adds nothing, so the buffer holds exactly the concatenated text; the non-ASCII
    // character checks that UTF-8 bytes come through intact.
    printer.printTelbetixRawData(out, "<a>");
    printer.printTelbetixRawDataContent(out, "è</a>");
    printer.printMessage(new TelbetixMessage("ignored", TelbetixMessageGravity.INFO));
    printer.printEnd(out);
    assertEquals("<a>è</a>", out.toString(StandardCharsets.UTF_8));
  }

  @Test
  void escapesJsonStringContentAndNullAsEmpty() {
    // Inside the Java literal, the expected text is a, backslash, quote, b, backslash, n: quotes
    // and newlines become their JSON escape sequences, without surrounding quotes.
    assertEquals("a\\\"b\\n", new String(TelbetixDataStructurePrinter.escapeSpecialCharacters("a\"b\n")));
    // Null input gives empty output rather than an exception.
    assertEquals("", new String(TelbetixDataStructurePrinter.escapeSpecialCharacters(null)));
  }

  @Test
  void secondMainKindIsRefused() {
    // Printing a data row commits the printer to a table; a node, a schema or raw data afterwards
    // each throws IllegalStateException.
    printer.printTelbetixDataRow(out, new TelbetixDataRow());
    assertThrows(IllegalStateException.class, () -> printer.printTelbetixDataNode(out, node("x"), false));
    assertThrows(IllegalStateException.class, () -> printer.printTelbetixSch(new TelbetixSch()));
    assertThrows(IllegalStateException.class, () -> printer.printTelbetixRawData(out, "x"));
  }
}
