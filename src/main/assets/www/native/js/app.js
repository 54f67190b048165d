// 页面公用: 模块ry, 服务器请求(与ApiClient同路径), 原生命令, 产品列表
var ry = angular.module('ry', []);

ry.factory('api', ['$http', '$q', function ($http, $q) {
  function header() {
    return {inputCharset: 'UTF-8', channel: '0001', service: '100001', requestId: '' + Date.now()};
  }
  function body(r) {
    var h = r.data && r.data.header || {};
    return h.respCode === '0000' ? r.data.body : $q.reject(h.respMsg || '请求失败');
  }
  function fail(r) {
    return $q.reject(typeof r === 'string' ? r : '网络错误,请稍后再试');
  }
  return {
    header: header,
    // GET path?param=<请求json>
    get: function (path, reqBody) {
      var req = {header: header()};
      if (reqBody) req.body = reqBody;
      return $http.get(RY_SERVER + path, {params: {param: JSON.stringify(req)}}).then(body, fail);
    },
    post: function (path, data, params) {
      return $http.post(RY_SERVER + path, data, {params: params}).then(body, fail);
    },
    // 发送命令给原生: RYNativeCallee.callNative(cmd, json)
    call: function (cmd, param) {
      if (window.RYNativeCallee) window.RYNativeCallee.callNative(cmd, JSON.stringify(param || {}));
    },
    // 密码摘要, 与AppUtils.encryptPassword相同: SHA-256(密码+手机号)的十六进制
    sha256: function (text) {
      return $q.when(crypto.subtle.digest('SHA-256', new TextEncoder().encode(text))).then(function (buf) {
        return Array.prototype.map.call(new Uint8Array(buf), function (b) {
          return (b < 16 ? '0' : '') + b.toString(16);
        }).join('');
      });
    }
  };
}]);

// <div ry-products="vm.list"></div>: 产品列表, 点击发送300查看详情
ry.directive('ryProducts', ['api', function (api) {
  return {
    scope: {list: '=ryProducts'},
    template: '<div class="item" ng-repeat="p in list" ng-click="open(p)"><b>{{p.prodName}}</b><p>{{p.prodDesc}}</p>' +
      '<small>额度{{p.minLoanLimit}}-{{p.maxLoanLimit}}元 期限{{p.minLoanPeriod}}-{{p.maxLoanPeriod}}{{p.periodUnit == \'1\' ? \'个月\' : \'天\'}} {{p.monthRate ? \'月利率\' + p.monthRate : \'日利率\' + p.dayRate}}%</small></div>' +
      '<p class="msg" ng-if="list && !list.length">暂无产品</p>',
    link: function (scope) {
      scope.open = function (p) {
        api.call(300, {productId: p.productId});
      };
    }
  };
}]);
