package SeldeLin;

/**Bearbeitung von persistenten Variablen.
*/
public class VarLib{
   public VarLib(){
       
   }
   /** Wiedergewinnen einer Variablen. 
       <ul>
        <il> <b>VN:</b> Name der Variable, welche wiedergewonnen werden soll</il>
        <il> <b>DEFAULT:</b> Standardwert des Variablennamens, falls die Variable
                             noch nicht exisitert </il>
       </ul> 
   */
   public double recall(String VN,double DEFAULT){
     // DEFAULT is returned when VN has not been stored yet.
     return TILuaApp.readVal(VN,DEFAULT);
   }   
   /** Abspeichern der Variable VN */
   public void store(String VN,double VAL){
      // Variables are stored per name, so storing the same VN again replaces its value.
      TILuaApp.storeVar(VN,VAL);
   } 
   public void setDescription(String VN,String S){
      // Descriptions are stored under the same name VN as the variable value.
      TILuaApp.setDescription(VN,S);
   }   
   public String getDescription(String VN){
      return TILuaApp.getDescription(VN); 
   }    
}
