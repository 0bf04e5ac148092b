/*
 * Holds one examination's indicator readings as text, each a nullable String that starts at null.
 * The setters are private and nothing in the class assigns them, so ordinary Kotlin callers can
 * only read the fields, and values can arrive only through reflection, such as a deserializer
 * using the no-argument constructor. Many readings come as a value, Max and Min triple matching
 * BiochemicalIndicatorItem's value, maxValue and minValue, so mapping into that class must handle
 * null because its fields are non-nullable. As a plain class, it compares by identity.
 */
package com.caldenex.child.entity.visitInfo

/**
 * @title 体检指标item
 */
class ExamineIndicatorItemEntity() {

    /**
     * A reading and its bounds are separate nullable strings, so any one of the three can be null
     * on its own, and checking alt against altMin and altMax needs all three parsed to numbers
     * first, with a failed parse handled.
     */
    var  alt  : String ?= null; private set
    var  altMax  : String ?= null; private set
    var  altMin  : String ?= null; private set
    var  antithyroidOxide  : String ?= null; private set
    var  antithyroidOxideMax  : String ?= null; private set
    var  antithyroidOxideMin  : String ?= null; private set
    var  antithyroidProtein  : String ?= null; private set
    var  antithyroidProteinMax  : String ?= null; private set
    var  antithyroidProteinMin  : String ?= null; private set
    var  ast  : String ?= null; private set
    var  astMax  : String ?= null; private set
    var  astMin  : String ?= null; private set
    /**
     * This field and those after it up to ckMb have no Max or Min partner, so no in-range check
     * can be made for them from this class alone.
     */
    var  blackPerson  : String ?= null; private set
    var  bloodChlorine  : String ?= null; private set
    var  bloodKalium  : String ?= null; private set
    var  bloodSodium  : String ?= null; private set
    var  cTnl  : String ?= null; private set
    var  chlorine  : String ?= null; private set
    var  chol  : String ?= null; private set
    var  ckMb  : String ?= null; private set
    /**
     * Kept as text and never parsed here, so its format is whatever was supplied, and sorting by
     * it as a string only orders correctly if that format sorts lexically.
     */
    var  createDate  : String ?= null; private set
    var  creatineIsozyme  : String ?= null; private set
    /**
     * Unlike the other bounds, this pair is spelled with lowercase max and min, so any name-based
     * mapping, such as JSON keys, must use that exact casing.
     */
    var  creatineIsozymemax  : String ?= null; private set
    var  creatineIsozymemin  : String ?= null; private set
    var  creatineKinase  : String ?= null; private set
    var  creatineKinaseMax  : String ?= null; private set
    var  creatineKinaseMin  : String ?= null; private set
    var  fbg  : String ?= null; private set
    var  glomerularFiltration  : String ?= null; private set
    var  hbalc  : String ?= null; private set
    var  hbd  : String ?= null; private set
    var  hbdMax  : String ?= null; private set
    var  hbdMin  : String ?= null; private set
    var  hcy  : String ?= null; private set
    var  hdl  : String ?= null; private set
    var  internationalRatio  : String ?= null; private set
    var  kalium  : String ?= null; private set
    var  ldh  : String ?= null; private set
    var  ldhMax  : String ?= null; private set
    var  ldhMin  : String ?= null; private set
    var  ldl  : String ?= null; private set
    var  myo  : String ?= null; private set
    var  plasmaActivation  : String ?= null; private set
    var  plasmaActivationMax  : String ?= null; private set
    var  plasmaActivationMin  : String ?= null; private set
    var  plasmaActivity  : String ?= null; private set
    var  plasmaActivityMax  : String ?= null; private set
    var  plasmaActivityMin  : String ?= null; private set
    var  plasmaDimer  : String ?= null; private set
    var  plasmaDimerMax  : String ?= null; private set
    var  plasmaDimerMin  : String ?= null; private set
    var  plasmaFibre  : String ?= null; private set
    var  plasmaFibreMax  : String ?= null; private set
    var  plasmaFibreMin  : String ?= null; private set
    var  plasmaThree  : String ?= null; private set
    var  plasmaThreeMax  : String ?= null; private set
    var  plasmaThreeMin  : String ?= null; private set
    var  plasmaThrombin  : String ?= null; private set
    var  plasmaThrombinMax  : String ?= null; private set
    var  plasmaThrombinMin  : String ?= null; private set
    var  proBnp  : String ?= null; private set
    var  proBnpMax  : String ?= null; private set
    var  proBnpMin  : String ?= null; private set
    /**
     * Among the remaining fields, only serumT3 through thrombinDetermine come with Max and Min
     * pairs, while this field and serumCreatinine have none.
     */
    var  saltIntake  : String ?= null; private set
    var  serumCreatinine  : String ?= null; private set
    var  serumT3  : String ?= null; private set
    var  serumT3Max  : String ?= null; private set
    var  serumT3Min  : String ?= null; private set
    var  serumT4  : String ?= null; private set
    var  serumT4Max  : String ?= null; private set
    var  serumT4Min  : String ?= null; private set
    var  serumThyroxine  : String ?= null; private set
    var  serumThyroxineMax  : String ?= null; private set
    var  serumThyroxineMin  : String ?= null; private set
    var  serumTriiodide  : String ?= null; private set
    var  serumTriiodideMax  : String ?= null; private set
    var  serumTriiodideMin  : String ?= null; private set
    var  serumTsh  : String ?= null; private set
    var  serumTshMax  : String ?= null; private set
    var  serumTshMin  : String ?= null; private set
    var  thrombinDetermine  : String ?= null; private set
    var  thrombinDetermineMax  : String ?= null; private set
    var  thrombinDetermineMin  : String ?= null; private set
    /**
     * From trig to the end, every field is a lone value with no bounds.
     */
    var  trig  : String ?= null; private set
    var  ucr  : String ?= null; private set
    var  upro  : String ?= null; private set
    var  uproMic  : String ?= null; private set
    var  urUnit  : String ?= null; private set
    var  dorraZo  : String ?= null; private set
    var  urineRatio  : String ?= null; private set
    var  urineSodium  : String ?= null; private set
    /**
     * Stored as free text like every other field, so any check on it compares strings and must
     * allow for null.
     */
    var  userGender  : String ?= null; private set

}
