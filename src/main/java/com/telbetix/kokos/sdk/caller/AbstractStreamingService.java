package com.telbetix.kokos.sdk.caller;

import com.telbetix.kokos.sdk.model.ApiVersion;
import com.telbetix.kokos.sdk.model.data.TelbetixAction;
import com.telbetix.kokos.sdk.model.data.TelbetixColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataColumn;
import com.telbetix.kokos.sdk.model.data.TelbetixDataNode;
import com.telbetix.kokos.sdk.model.data.TelbetixDataRow;
import com.telbetix.kokos.sdk.model.data.TelbetixLayout;
import com.telbetix.kokos.sdk.model.data.TelbetixMessage;
import com.telbetix.kokos.sdk.model.data.TelbetixRow;
import com.telbetix.kokos.sdk.model.data.TelbetixSch;
import com.telbetix.kokos.sdk.model.data.TelbetixSetup;
import com.telbetix.kokos.sdk.model.data.TelbetixTreeNode;
import com.telbetix.kokos.sdk.model.data.TelbetixUIPopup;
import com.telbetix.kokos.sdk.model.data.TelbetixVariable;
import com.telbetix.kokos.sdk.util.TelbetixDataStructurePrinter;

import java.io.OutputStream;
import java.util.List;

/**
 * Every write method delegates to printer with out; both must be set before any write, or a
 * NullPointerException follows.
 */
public class AbstractStreamingService {

  /**
   * The TelbetixDataStructurePrinter implementation to use for printing the Telbetix objects
   */
  protected TelbetixDataStructurePrinter printer;

  /**
   * The OutputStream on which the response will be written
   */
  protected OutputStream out;

  /**
   * The API version comes from the printer, so it is only available after printer is set.
   */
  public ApiVersion getApiVersion() {
    return printer.getVersion();
  }

  /**
   * Writes a TelbetixDataNode object to the output stream.
   *
   * @param node The TelbetixDataNode object to be written.
   * @param hasChildren Boolean indicating if the TelbetixDataNode has children.
   * @throws Exception if an error occurs during writing the TelbetixDataNode object.
   */
  public void writeDataNode(TelbetixDataNode node, boolean hasChildren) throws Exception {
    printer.printTelbetixDataNode(out, node, hasChildren);
  }

  /**
   * Writes a TelbetixTreeNode object to the output stream.
   *
   * @param node The TelbetixTreeNode object to be written.
   * @param hasChildren Boolean indicating if the TelbetixTreeNode has children.
   * @throws Exception if an error occurs during writing the TelbetixTreeNode object.
   */
  @Deprecated
  public void writeTreeNode(TelbetixTreeNode node, boolean hasChildren) throws Exception {
    printer.printTelbetixTreeNode(out, node, hasChildren);
  }

  /**
   * Writes the closing of the children of a tree node to the stream of data.
   *
   * @throws Exception if an error occurs during writing the closure.
   */
  @Deprecated
  public void writeClosingOfTreeNodeChildren() throws Exception {
    printer.printClosingOfTelbetixTreeNodeChildren(out);
  }

  /**
   * Writes the closing of the TelbetixDataNode object to the stream of data.
   *
   * @throws Exception if an error occurs during writing the closure.
   */
  public void writeDataNodeClosure() throws Exception {
    printer.printTelbetixDataNodeClosure(out);
  }

  /**
   * Writes a list of TelbetixColumn objects to the output stream.
   *
   * @param columns The list of TelbetixColumn objects to be written.
   * @throws Exception if an error occurs during writing the TelbetixColumns objects.
   */
  @Deprecated
  public void writeColumns(List<TelbetixColumn> columns) throws Exception {
    printer.printTelbetixColumns(out, columns);
  }

  /**
   * Writes a list of TelbetixDataColumn objects to the output stream.
   *
   * @param columns The list of TelbetixDataColumn objects to be written.
   * @throws Exception if an error occurs during writing the TelbetixDataColumns objects.
   */
  public void writeDataColumns(List<TelbetixDataColumn> columns) throws Exception {
    printer.printTelbetixDataColumns(out, columns);
  }

  /**
   * Writes a TelbetixColumn object to the output stream.
   *
   * @param column The TelbetixColumn object to be written.
   * @throws Exception if an error occurs during writing the TelbetixColumn object.
   */
  @Deprecated
  public void writeColumn(TelbetixColumn column) throws Exception {
    printer.printTelbetixColumn(out, column);
  }

  /**
   * Writes a TelbetixDataColumn object to the output stream.
   *
   * @param column The TelbetixDataColumn object to be written.
   * @throws Exception if an error occurs during writing the TelbetixDataColumn object.
   */
  public void writeDataColumn(TelbetixDataColumn column) throws Exception {
    printer.printTelbetixDataColumn(out, column);
  }

  /**
   * Writes a TelbetixRow object to the output stream.
   *
   * @param row The TelbetixRow object to be written.
   * @throws Exception if an error occurs during writing the TelbetixRow object.
   */
  @Deprecated
  public void writeRow(TelbetixRow row) throws Exception {
    printer.printTelbetixRow(out, row);
  }

  /**
   * Writes a TelbetixDataRow object to the output stream.
   *
   * @param row The TelbetixDataRow object to be written.
   * @throws Exception if an error occurs during writing the TelbetixDataRow object.
   */
  public void writeDataRow(TelbetixDataRow row) throws Exception {
    printer.printTelbetixDataRow(out, row);
  }

  /**
   * Writes a list of TelbetixMessage objects to the output stream.
   *
   * @param message The list of TelbetixMessage objects to be written.
   * @throws Exception if an error occurs during writing the TelbetixMessage objects.
   */
  public void writeMessage(TelbetixMessage... message) throws Exception {
    printer.printMessage(message);
  }

  /**
   * Writes a TelbetixRawData object to the output stream.
   *
   * @param xml The TelbetixRawData object to be written.
   * @throws Exception if an error occurs during writing the TelbetixRawData object.
   */
  public void writeRawData(String xml) throws Exception {
    printer.printTelbetixRawData(out, xml);
  }

  /**
   * Writes a TelbetixRawData content to the output stream.
   *
   * @param content The TelbetixRawData content to be written.
   * @throws Exception if an error occurs during writing the TelbetixRawData object.
   */
  public void writeRawDataContent(String content) throws Exception {
    printer.printTelbetixRawDataContent(out, content);
  }

  /**
   * Writes a TelbetixUIPopup object to the output stream.
   *
   * @param uiPopup The TelbetixUIPopup object to be written.
   * @throws Exception if an error occurs during writing the TelbetixUIPopup object.
   */
  @Deprecated
  public void writeUIPopup(TelbetixUIPopup uiPopup) throws Exception {
    printer.printUIPopup(uiPopup);
  }

  /**
   * Writes a list of TelbetixDataNode buttons object to the output stream.
   *
   * @param buttons The list of TelbetixDataNode object to be written.
   * @throws Exception if an error occurs during writing the list of TelbetixDataNode object.
   */
  public void writeButtons(List<TelbetixDataNode> buttons) throws Exception {
    printer.printButtons(buttons);
  }

  /**
   * Writes a TelbetixSch object to the output stream.
   *
   * @param sch The TelbetixSch object to be written.
   */
  public void writeSch(TelbetixSch sch) {
    printer.printTelbetixSch(sch);
  }

  /**
   * Writes a TelbetixLayout object to the output stream.
   *
   * @param lay The TelbetixLayout object to be written.
   */
  public void writeLayout(TelbetixLayout lay) {
    printer.printTelbetixLayout(lay);
  }

  /**
   * Writes a list of TelbetixAction objects to the output stream.
   *
   * @param actions The list of TelbetixAction objects to be written.
   */
  public void writeAction(TelbetixAction... actions) {
    printer.printAction(actions);
  }

  /**
   * Writes a TelbetixSetup object to the output stream.
   *
   * @param setup The TelbetixSetup object to be written.
   */
  public void writeSetup(TelbetixSetup setup) {
    printer.printSetup(setup);
  }

  /**
   * Writes TelbetixVariable objects to the output stream.
   *
   * @param variable The TelbetixVariable objects to be written.
   */
  public void writeVariable(TelbetixVariable... variable) {
    printer.printVariable(variable);
  }
}
