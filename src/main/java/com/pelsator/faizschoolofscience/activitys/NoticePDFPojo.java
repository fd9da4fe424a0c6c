/*
 * Holds a PDF notice's name, two dates and file name in public fields.
 */
package com.pelsator.faizschoolofscience.activitys;

public class NoticePDFPojo {

    public static class Pdf {
        public String name;
        public String pdfDate;
        public String date;
        public String pdfFile;
    }
}
