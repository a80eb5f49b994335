/*
 * Writes each element of an Object[] into consecutive cells of the row, starting at column 0.
 */
package cat.creaf.sia.sipan.controllers;

import Excel.TransformadorXLS;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRow;

public class TransformadorXLSSimple implements TransformadorXLS
{
    public void transformar( Object obj, HSSFRow row )
    {
        // PRE --> Només es transformaran objectes de tipus Object[]
        
        Object[] arr = (Object[]) obj;
        
        int indexColumna = 0;
        
        for( int i=0; i<arr.length; i++ )
        {
            HSSFCell cell = row.createCell( indexColumna++ );
            
            // A null element still gets a cell, holding an empty string, so later columns keep
            // their positions.
            cell.setCellValue( (arr[i]==null)?"":arr[i].toString() );
        }
    }
}
