package com.telbetix.kokos.sdk.model.data;

import java.util.Arrays;

@Deprecated
/**
 * Component types in Telbetix graphic generic components
 */
public enum TelbetixGraphComp {
  ACP("Acp"), // Accomparing
  AML("Aml"), // Amount Edit
  ASD("Asd"), // Assigned documents
  BCD("Bcd"), // Binary coded decimals
  BLB("Blb"), // Bullet Label
  BTM("Btm"), // Button menu
  BTN("Btn"), // Button
  BTO("Bto"), // Button only
  CAL("Cal"), // Calendar
  CFG("Cfg"), // Configuration
  CFM("Cfm"), // Confirm Panel
  CHI("Chi"), // Chart icon
  CHK("Chk"), // CheckBox
  CHL("Chl"), // Character List
  CHM("Chm"), // Chart mindmap
  CLP("Clp"), // Calendar Panel
  CMB("Cmb"), // ComboBox
  CML("Cml"), // Command line
  CND("Cnd"), // Command only
  DEC("Dec"), // Decoding
  DRN("Drn"), // Draw line
  EDT("Edt"), // Editor
  FRE("Fre"), // Fret Panel
  RUN("Run"), // Runner Panel
  FUP("Fup"), // Field Up
  GAU("Gau"), // Gauge
  GRA("Gra"), // Graph
  ICO("Ico"), // Icon only
  IMG("Img"), // Image
  INR("Inr"), // Input replace
  ITX("Itx"), // Item text
  KEY("Key"), // Keys
  KNB("Knb"), // Knob
  LBL("Lbl"), // Label
  LIK("Lik"), // Like
  LST("Lst"), // List
  MDF("Mdf"), // Multiple Drop File
  MEM("Mem"), // Member
  MIB("Mib"), // Menu icon and button
  MLV("Mlv"), // Multiline View
  OIB("Oib"), // Only icon button
  PCK("Pck"), // Pick
  PGB("Pgb"), // Progress Bar
  PWD("Pwd"), // Password
  RAD("Rad"), // Radio button
  RNG("Rng"), // Range
  RTG("Rtg"), // Radio toggle button
  SIG("Sig"), // Signature
  SLD("Sld"), // Slide
  SPL("Spl"), // Split
  SPN("Spn"), // Spin
  SRC("Src"), // SRC Telbetix red and cover
  SWT("Swt"), // Switch
  TBL("Tbl"), // Table
  TIM("Tim"), // Timeline
  TPK("Tpk"), // Time picker list
  TRE("Tre"), // Tree
  TSC("Tsc"), // TSC Telbetix text with color
  TED("Ted"); // Text editor

  /**
   * The mixed-case code, for example "Tbl". fromString compares against this text.
   */
  private final String value;

  /**
   * Accessor method to retrieve the enum type from a string containing the
   * parameter
   * 
   * @param graphComp the string representation of the enumeration type
   * @return the enum type representation
   */
  public static final TelbetixGraphComp fromString(final String graphComp) {
    // Matching ignores case, so "tbl", "TBL" and "Tbl" all give TBL. An unknown or null string
    // yields null rather than an exception. Codes must stay distinct ignoring case, or findAny may
    // return either match.
    return Arrays.stream(TelbetixGraphComp.values())
        .filter(s -> s.getValue().equalsIgnoreCase(graphComp)).findAny().orElse(null);
  }

  TelbetixGraphComp(final String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
