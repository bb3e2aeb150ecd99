package com.vellenia.main.shop.address;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One option of a picker. Read from the province.json asset it is a province with its cities and
 * their areas ({"name":..,"city":[{"name":..,"area":[..]}]}); the other pickers build plain
 * options with a name and an optional id.
 */
public class JsonBean implements IPickerViewData {
    private String id;
    private String name;
    private List<CityBean> city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityBean> getCity() {
        return city;
    }

    public void setCity(List<CityBean> city) {
        this.city = city;
    }

    /**
     * The text the picker shows for this option.
     */
    @Override
    public String getPickerViewText() {
        return this.name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getArea() {
            return area;
        }

        public void setArea(List<String> area) {
            this.area = area;
        }
    }
}
