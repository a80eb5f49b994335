package Excel;

import org.apache.poi.hssf.usermodel.HSSFRow;

/** Omple una fila del full XLS amb les dades d'un objecte */
public interface TransformadorXLS
{
    /**
     * The caller creates the row; data rows start below the header row.
     */
    public void transformar( Object obj, HSSFRow row );
}
