package selvinia;

/**
 * The application: holds its one view.
 */
public class SELVINIAApp {

   private static SELVINIAView view;

   /** Returns the view, made on first use. */
   public static synchronized SELVINIAView getSELVINIAView() {
      if (view == null)
         view = new SELVINIAView();
      return view;
   }
}
