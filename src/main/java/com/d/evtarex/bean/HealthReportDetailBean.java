/*
 * Holds a vehicle health report as public String fields, grouped into nested beans for the
 * warranty offer, insurance, maintenance history, test findings, images, tester opinion and
 * summary rows. Every class here implements Serializable because Java serialization of the outer
 * bean also writes each nested object, and a non-serializable one would fail with
 * NotSerializableException.
 */
package com.d.evtarex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车辆健康报告详情Bean
 */
public class HealthReportDetailBean implements Serializable {

    /**
     * All values, including numeric-looking ones such as mileage and displacement, are kept as
     * strings, so any arithmetic needs parsing by the caller first.
     */
    public String vin;
    public String license;
    public String pp;
    public String mileage;
    public String color;
    public String emission;
    public String displacement;
    public String failuretime;
    public String effectivetime;
    public String healcarwarrantytime;
    public String protectedcar;
    public String healcaractive;
    public String protectednote;
    public HealcarBean healcar;
    public InsuranceBean insurance;
    public CarhistoryBean carhistory;
    public TestingBean testing;
    public ImagesBean images;
    public TesteropinionBean testeropinion;
    public TesterBean tester;
    /**
     * Like every object field here, this stays null unless something assigns it, so readers should
     * check it before iterating.
     */
    public List<SummaryBean> summary;

    public static class HealcarBean implements Serializable {

        public String image;
        public String healthylevel;
        public String titlestaging;
        public String titlefullamount;
        public String contracturl;
        public String extendwarrantyprice;
        public String extendwarrantyrange;
        public HealcarpriceBean healcarprice;

        /**
         * Static nested, like the other beans here, so instances exist without an enclosing report
         * and serialize on their own.
         */
        public static class HealcarpriceBean implements Serializable {

            public String stagesprice;
            public String stagesnumber;
            public String originalprice;
            public String offerpriceforalipay;
        }
    }

    public static class InsuranceBean implements Serializable {

        public String compensation;
        public String recording;
        public String commercial;
        public String commercialnumber;
        public String commercialtime;
        public String compulsory;
        public String compulsorynumber;
        public String compulsorytime;
        public String insurancereporttime;
    }

    public static class CarhistoryBean implements Serializable {

        public String carhistoryid;
        public String carhistorylevel;
        /**
         * Uses the same ItemBean as testingitems, so any change to ItemBean affects both lists.
         */
        public List<ItemBean> summaryitems;
    }

    public static class TestingBean implements Serializable {

        public String testingid;
        public List<ItemBean> testingitems;
    }

    /**
     * 保养记录与检测发现共用的条目
     */
    public static class ItemBean implements Serializable {

        public String item;
        public String project;
        public String level;
    }

    public static class ImagesBean implements Serializable {

        public String image1;
        public String image2;
    }

    public static class TesteropinionBean implements Serializable {

        public String opinion;
    }

    public static class TesterBean implements Serializable {

        public String testerimage;
        public String testername;
        public String testernote;
    }

    public static class SummaryBean implements Serializable {

        public String item;
        public String times;
        public String level;
    }
}
