/*
 * Turns a FunDTO into a value whose fields are set once and whose getters never return null. Each
 * string goes through text, which maps null to "". Each of the six objects is a new
 * TelbetixObject, with empty T, P and K when its DTO slot is null. toString rebuilds the compact
 * text form from these normalized values.
 */
package com.telbetix.kokos.sdk.fun;

import com.telbetix.kokos.sdk.model.data.TelbetixObject;
import com.telbetix.kokos.sdk.model.dto.FunDTO;
import com.telbetix.kokos.sdk.model.dto.FunObjectDTO;

import java.util.Objects;

/**
 * A Fun to execute: component, service and function, six objects and the free parameters. Missing
 * values read as empty strings and empty objects.
 */
public class Fun {

  private final String component;
  private final String service;
  private final String function;
  /**
   * Index 0 holds obj1 and index 5 holds obj6; each getter reads its number minus one.
   */
  private final TelbetixObject[] objects = new TelbetixObject[6];
  /**
   * The upper-case fields are the free parameters of the text form, each normalized to "" when
   * absent.
   */
  private final String P;
  private final String INPUT;
  private final String SG;
  private final String SS;
  private final String G;
  private final String CRO;
  private final String NOTIFY;

  public Fun(FunDTO fun) {
    component = text(fun.getComponent());
    service = text(fun.getService());
    function = text(fun.getFunction());
    // Gathered into an array in slot order so that the loop fills objects by the same index.
    FunObjectDTO[] dtos = {
      fun.getObj1(), fun.getObj2(), fun.getObj3(), fun.getObj4(), fun.getObj5(), fun.getObj6()
    };
    for (int i = 0; i < objects.length; i++) {
      objects[i] = new TelbetixObject();
      // A present DTO still has each part normalized; a DTO with only T = "CN" gives T "CN", P ""
      // and K "".
      if (dtos[i] != null) {
        objects[i].setT(text(dtos[i].getT()));
        objects[i].setP(text(dtos[i].getP()));
        objects[i].setK(text(dtos[i].getK()));
      } else {
        objects[i].setT("");
        objects[i].setP("");
        objects[i].setK("");
      }
    }
    P = text(fun.getP());
    INPUT = text(fun.getINPUT());
    SG = text(fun.getSG());
    SS = text(fun.getSS());
    G = text(fun.getG());
    CRO = text(fun.getCRO());
    NOTIFY = text(fun.getNOTIFY());
  }

  private static String text(String value) {
    return Objects.toString(value, "");
  }

  public String getComponent() {
    return component;
  }

  public String getService() {
    return service;
  }

  public String getFunction() {
    return function;
  }

  public TelbetixObject getObj1() {
    return objects[0];
  }

  public TelbetixObject getObj2() {
    return objects[1];
  }

  public TelbetixObject getObj3() {
    return objects[2];
  }

  public TelbetixObject getObj4() {
    return objects[3];
  }

  public TelbetixObject getObj5() {
    return objects[4];
  }

  public TelbetixObject getObj6() {
    return objects[5];
  }

  public String getP() {
    return P;
  }

  public String getINPUT() {
    return INPUT;
  }

  public String getSG() {
    return SG;
  }

  public String getSS() {
    return SS;
  }

  public String getG() {
    return G;
  }

  public String getCRO() {
    return CRO;
  }

  public String getNOTIFY() {
    return NOTIFY;
  }

  /**
   * The usual text form, e.g. "F(EXB;SERVICE;FUNCTION) 1(CN;COL;ACME) INPUT(A(1))"; empty objects
   * and parameters are left out.
   */
  @Override
  public String toString() {
    // Component, service and function are always printed, even when empty, so an empty Fun gives
    // "F(;;)".
    StringBuilder text = new StringBuilder("F(" + component + ";" + service + ";" + function + ")");
    for (int i = 0; i < objects.length; i++) {
      TelbetixObject obj = objects[i];
      // An object is skipped only when T, P and K are all empty; objects[2] with just K = "X"
      // still prints " 3(;;X)".
      if (!(obj.getT() + obj.getP() + obj.getK()).isEmpty()) {
        // The printed position is i + 1, so objects[0] appears as 1(...).
        text.append(' ').append(i + 1)
            .append('(').append(obj.getT()).append(';').append(obj.getP()).append(';')
            .append(obj.getK()).append(')');
      }
    }
    // This fixed order sets the output order: P comes first and NOTIFY last, whatever the input
    // order.
    String[][] parameters = {
      {"P", P}, {"INPUT", INPUT}, {"SG", SG}, {"SS", SS}, {"G", G}, {"CRO", CRO}, {"NOTIFY", NOTIFY}
    };
    for (String[] parameter : parameters) {
      if (!parameter[1].isEmpty()) {
        text.append(' ').append(parameter[0]).append('(').append(parameter[1]).append(')');
      }
    }
    return text.toString();
  }
}
