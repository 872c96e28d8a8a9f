/*
 * JSON form of a Fun that Jackson reads and writes through its fields alone. It converts both
 * ways: the copying constructor flattens a Fun into strings and FunObjectDTOs, and toString
 * rebuilds a Fun to print it. Every field starts as an empty string or an empty FunObjectDTO, so
 * keys absent from the JSON read as empty rather than null. The getters and setters serve Java
 * callers only.
 */
package com.telbetix.kokos.sdk.model.dto;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.telbetix.kokos.sdk.fun.Fun;
import com.telbetix.kokos.sdk.model.data.TelbetixObject;

/**
 * The "fun" of an executeFun payload. JSON names are taken from the fields only, since getters such
 * as getP or getINPUT would otherwise add lower-case duplicates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class FunDTO {

    /**
     * The empty-string defaults mean a freshly built FunDTO serializes with every key present and
     * empty.
     */
    @JsonProperty("component")
    private String component = "";
    @JsonProperty("service")
    private String service = "";
    @JsonProperty("function")
    private String function = "";
    /**
     * There are six fixed object slots, obj1 to obj6, matching Fun's getObj1 to getObj6 one for
     * one; each is an empty FunObjectDTO until set.
     */
    @JsonProperty("obj1")
    private FunObjectDTO obj1 = new FunObjectDTO();
    @JsonProperty("obj2")
    private FunObjectDTO obj2 = new FunObjectDTO();
    @JsonProperty("obj3")
    private FunObjectDTO obj3 = new FunObjectDTO();
    @JsonProperty("obj4")
    private FunObjectDTO obj4 = new FunObjectDTO();
    @JsonProperty("obj5")
    private FunObjectDTO obj5 = new FunObjectDTO();
    @JsonProperty("obj6")
    private FunObjectDTO obj6 = new FunObjectDTO();
    @JsonProperty("P")
    private String P = "";
    @JsonProperty("INPUT")
    private String INPUT = "";
    @JsonProperty("SG")
    private String SG = "";
    @JsonProperty("SS")
    private String SS = "";
    @JsonProperty("G")
    private String G = "";
    @JsonProperty("CRO")
    private String CRO = "";
    @JsonProperty("NOTIFY")
    private String NOTIFY = "";

    public FunDTO() {
    }

    /**
     * Copies a Fun back into its JSON form, e.g. to forward it to another micro executor.
     */
    public FunDTO(Fun fun) {
        // Every value is taken as Fun returns it. A null string from Fun replaces the empty
        // default and is written as JSON null.
        component = fun.getComponent();
        service = fun.getService();
        function = fun.getFunction();
        // Each object is copied into a new FunObjectDTO through toDTO, so a null object from Fun
        // throws NullPointerException there.
        obj1 = toDTO(fun.getObj1());
        obj2 = toDTO(fun.getObj2());
        obj3 = toDTO(fun.getObj3());
        obj4 = toDTO(fun.getObj4());
        obj5 = toDTO(fun.getObj5());
        obj6 = toDTO(fun.getObj6());
        P = fun.getP();
        INPUT = fun.getINPUT();
        SG = fun.getSG();
        SS = fun.getSS();
        G = fun.getG();
        CRO = fun.getCRO();
        NOTIFY = fun.getNOTIFY();
    }

    /**
     * Reads getT, getP and getK from obj, so obj must not be null.
     */
    private static FunObjectDTO toDTO(TelbetixObject obj) {
        return new FunObjectDTO(obj.getT(), obj.getP(), obj.getK());
    }

    public String getComponent() { return component; }
    public void setComponent(String component) { this.component = component; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getFunction() { return function; }
    public void setFunction(String function) { this.function = function; }
    public FunObjectDTO getObj1() { return obj1; }
    public void setObj1(FunObjectDTO obj1) { this.obj1 = obj1; }
    public FunObjectDTO getObj2() { return obj2; }
    public void setObj2(FunObjectDTO obj2) { this.obj2 = obj2; }
    public FunObjectDTO getObj3() { return obj3; }
    public void setObj3(FunObjectDTO obj3) { this.obj3 = obj3; }
    public FunObjectDTO getObj4() { return obj4; }
    public void setObj4(FunObjectDTO obj4) { this.obj4 = obj4; }
    public FunObjectDTO getObj5() { return obj5; }
    public void setObj5(FunObjectDTO obj5) { this.obj5 = obj5; }
    public FunObjectDTO getObj6() { return obj6; }
    public void setObj6(FunObjectDTO obj6) { this.obj6 = obj6; }
    public String getP() { return P; }
    public void setP(String p) { this.P = p; }
    public String getINPUT() { return INPUT; }
    public void setINPUT(String input) { this.INPUT = input; }
    public String getSG() { return SG; }
    public void setSG(String sg) { this.SG = sg; }
    public String getSS() { return SS; }
    public void setSS(String ss) { this.SS = ss; }
    public String getG() { return G; }
    public void setG(String g) { this.G = g; }
    public String getCRO() { return CRO; }
    public void setCRO(String cro) { this.CRO = cro; }
    public String getNOTIFY() { return NOTIFY; }
    public void setNOTIFY(String notify) { this.NOTIFY = notify; }

    /**
     * The Fun in its text form, as Fun prints it.
     */
    @Override
    public String toString() {
        // Builds a new Fun from this DTO on every call and returns its text. The output therefore
        // follows Fun's own format and reflects the current field values.
        return new Fun(this).toString();
    }
}
