/*
 * Builds an input panel for named values: a name field and a value field joined by a ':=' label,
 * an Update button, and one button per stored entry in rows below. The controls are created on the
 * first activation, and later activations rewrite the entry captions from getVarName and
 * getVarVal. Update replaces the entry with the typed name or adds a new one, and clicking an
 * entry button copies it back into the fields. Row i of vars and varButt describes entry i.
 */
import SeldeLin.TILuaApp;

import java.awt.Color;
import java.awt.Label;
import java.awt.TextField;

public class Notes extends TILuaApp {
    TextField tfVarName,tfVarVal;
    Label lbZuwSymb;
    Schaltflaeche updateButt;
    Schaltflaeche [] varButt;
    
    public void on_construction() {
        initVars();
        titel = "Notes für PhasenmodellLJ";
        bStart = 520; hStart = 530;
    }
    
    /**
     * Coordinates are offset by ori, so ori must be set before this is called; selecting the whole
     * default text makes typing replace it.
     */
    TextField newTextField(String defStr, int x0, int y0, int l, int b) {
        TextField tf;
        tf = new TextField();
        frame[0].add(tf);
        tf.setBounds(x0+ori[0], y0+ori[1], l, b);
        tf.setVisible(true);
        tf.setBackground(Color.white);
        tf.setText(defStr);
        tf.setSelectionEnd(defStr.length());
        tf.setSelectionStart(0);
        return tf;
    }
    
    Label newLabel(String titel,int x0,int y0, int l, int b) {
        Label lb;
        lb = new Label();
        lb.setBounds(x0+ori[0], y0+ori[1], l, b);
        lb.setVisible(true);
        lb.setBackground(Color.white);
        lb.setText(titel);
        frame[nr].add(lb);
        return lb;
    }
    
    boolean firstActivate = true;
    int [] ori; 
    
    int x00 = 10;
    int y00 = 20;
    int ctrlh = 25;
    int l1 = 70;
    int l2 = 10;
    int l3 = 100;
    /**
     * Sets ori before any control is built. The edit row sits at y00 with the name field at x=10,
     * ':=' at 84, the value field at 98 and Update at 205. Entry i goes at y00+(i+1)*30, for
     * example 50 for i=0, and is 188 pixels wide to match the row.
     */
    void on_firstActivate() {
        ori = gc.getOrigin();
        frame[nr].setLayout(null);
        tfVarName = newTextField("VarName", x00, y00, l1, ctrlh);
        lbZuwSymb = newLabel(":=", x00+l1+4, y00, l2, ctrlh);
        tfVarVal = newTextField("VarValue", x00+l1+l2+8, y00, l3, ctrlh);
        frame[nr].add(tfVarName);
        frame[nr].add(lbZuwSymb);
        frame[nr].add(tfVarVal);
        tfVarName.setVisible(true);
        tfVarVal.setVisible(true);
        updateButt = new Schaltflaeche("Update", x00+l1+l2+l3+15, y00, l1, ctrlh);
        varButt = new Schaltflaeche[maxanz];
        for (int i = 0; i < anz; i++) {
            varButt[i] = new Schaltflaeche(vars[i], x00, y00+(i+1)*(ctrlh+5), l1+l2+l3+8, ctrlh);    
        }
        
        firstActivate = false;
    }
    public void on_activate() {
        if (!firstActivate) {
            for (int i = 0; i < anz; i++) {
                if (varButt[i] != null) {
                    varButt[i].name = getVarName(i) + ":=" + getVarVal(i);
                }
                else {
                    varButt[i] = new Schaltflaeche(vars[i], x00, y00+(i+1)*(ctrlh+5), l1+l2+l3+8, ctrlh);
                }
            }
            platform_window_invalidate();
        }
        else {
            on_firstActivate();
        }
    }
    
    /**
     * Acts only when the second element returned by getValue is positive. A match sets i to anz+1.
     * With anz=3, a match at 1 ends with i=4 and adds nothing, while no match ends with i=3 and
     * creates a new entry with its button in slot 3 if anz is below maxanz.
     */
    void handleUpdateButt() {
        String vn = tfVarName.getText();
        String vw = tfVarVal.getText();
        double [] valOrErr = getValue(vw);
        if (valOrErr[1] > 0) {
            int i = 0;
            while (i < anz) {
                if (vn.equals(getVarName(i))) {
                    vars[i] = vn + ":=" + vw;
                    varButt[i].name = vn+":="+vw;
                    i = anz+1;
                }
                else i++;
            }
            if (i == anz && anz < maxanz) {
                storeVar(vn,valOrErr[0]);
                varButt[i] = new Schaltflaeche(vars[i], x00, y00+(i+1)*(ctrlh+5), l1+l2+l3+8, ctrlh);
            }
        }
    }
    public void on_mouseDown(int X, int Y) {
        if (updateButt.inButt(X,Y)) handleUpdateButt();
        for (int i = 0; i < anz; i++) {
            if (varButt[i] != null) {
                if (varButt[i].inButt(X, Y)) {
                    tfVarName.setText(getVarName(i));
                    tfVarVal.setText(getVarVal(i));
                }
            }
        }
        platform_window_invalidate();
    }
    public void on_paint() {
        // updateButt and varButt are only built in on_firstActivate, so nothing is drawn before
        // it.
        if (!firstActivate) {
            updateButt.draw(gc);
            for (int i = 0; i < anz; i++) {
                varButt[i].draw(gc,i);
            }
        }
    }
}
